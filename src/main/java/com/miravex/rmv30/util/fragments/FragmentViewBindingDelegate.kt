package com.miravex.rmv30.util.fragments

import android.view.View
import androidx.fragment.app.Fragment
import talnolor.AndroidViewBinder
import talnolor.LifecycleCallbacks
import talnolor.LifecycleOwner
import talnolor.Observer2
import talnolor.PropertyDelegate
import kotlin.reflect.KProperty

/**
 * Caches one binding per fragment view; a new binding is created lazily whenever the view has
 * changed or the cache was cleared.
 */
internal class FragmentViewBindingDelegate(
	/**
	 * The [Fragment] that this delegate is linked to.
	 */
	private val fragment: Fragment,
	/**
	 * The function that returns the corresponding [AndroidViewBinder] to a
	 * fragment's [View].
	 */
	private val viewBindingFactory: (View) -> AndroidViewBinder
) : PropertyDelegate<Any?, Any?> {
	/**
	 * [AndroidViewBinder] returned by this property delegate.
	 */
	private var binding: AndroidViewBinder? = null

	init {
		/**
		 * Register the observer to the Fragment's lifecycle to manage access to
		 * the binding.
		 */
		fragment.lifecycle.addObserver(object : LifecycleCallbacks {
			/**
			 * This is called every time the value for the
			 * [Fragment.getViewLifecycleOwnerLiveData] value changes. The value
			 * would be equal to the Android view's [LifecycleOwner] if the
			 * lifecycle is valid, or null if it is not valid, in which case the
			 * cached binding is dropped.
			 */
			private val observer = Observer2<LifecycleOwner?> { owner ->
				if (owner == null) {
					// The view was destroyed; dropping the binding keeps its views from outliving
					// it.
					binding = null
				}
			}

			/**
			 * Observe the Fragment's LiveData on the lifecycle of its view to
			 * check if the view's lifecycle is valid.
			 */
			override fun onCreate(owner: LifecycleOwner) {
				// observeForever is not bound to any lifecycle, so the observer stays registered
				// until the removal in onDestroy.
				fragment.viewLifecycleOwnerLiveData.observeForever(observer)
			}

			/**
			 * Removes the observer.
			 */
			override fun onDestroy(owner: LifecycleOwner) {
				fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
			}
		})
	}

	/**
	 * Returns the [AndroidViewBinder] for the [thisRef] [Fragment].
	 */
	fun getBinding(thisRef: Fragment, property: KProperty<*>): AndroidViewBinder {
		/**
		 * Read the saved [binding] object. It could be null if it hasn't been
		 * initialised or if it was previously cleared.
		 */
		val currentBinding = binding

		/**
		 * Check if the currently saved binding is valid for this fragment.
		 */
		if (currentBinding != null && currentBinding.getRoot() == thisRef.view) {
			// Reused only if it wraps the current view; a recreated view gets a fresh binding even
			// before the null owner arrives.
			return currentBinding
		}

		/**
		 * The `getView()` method will only return a non-null value if
		 * [Fragment.onCreateView] previously returned a non-null [View].
		 */
		val view = thisRef.view ?: throw IllegalStateException("Should not attempt to get bindings when the Fragment's view is null.")

		/**
		 * [viewBindingFactory] is an anonymous function with a [View] parameter,
		 * and can be used to get the [AndroidViewBinder] for this fragment.
		 */
		val newBinding = viewBindingFactory(view)
		
		/**
		 * Save the newly-created binding. Stays cached until the Fragment's
		 * view lifecycle owner becomes null.
		 */
		binding = newBinding
		return newBinding
	}

	override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
		// thisRef must be a Fragment, otherwise this throws ClassCastException.
		return getBinding(thisRef as Fragment, property)
	}
}
