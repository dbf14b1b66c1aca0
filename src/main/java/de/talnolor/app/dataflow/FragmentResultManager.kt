package de.talnolor.app.dataflow

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.ListCallback
import talnolor.LivingScopeUtils
import talnolor.ResultListener
import talnolor.ViewLifecycleFragment
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Delivers fragment results to listeners that are bound to the lifecycle of a [LifecycleProvider].
 *
 * Results for listeners whose owner is not at least started are kept until that owner is started.
 * Listener subscription and result dispatching are synchronized on this object.
 */
object FragmentResultManager: ListCallback {

	private val listeners: MutableMap<String, LifecycleListener> = Collections.synchronizedMap(LinkedHashMap())
	/**
	 * Holds at most one result per key. A second dispatch before the owner starts overwrites the
	 * first.
	 */
	private val pendingResults = Collections.synchronizedMap(LinkedHashMap<String, Bundle?>())

	/**
	 * Dispatch a [result] for the given [requestKey].
	 *
	 * When called, the listener for the provided [requestKey] will be called if the listening LifecycleOwner is
	 * currently at least [Lifecycle.State.STARTED]. Otherwise the result is kept until the listener is started.
	 */
	@Synchronized
	fun dispatchResult(requestKey: String, result: Bundle) {
		val listener: LifecycleListener? = listeners[requestKey]
		// A key with no listener also stores its result, which is delivered once a listener for
		// that key reaches ON_START.
		if (listener != null && listener.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
			listener.notifyResult(requestKey, result)
		} else {
			pendingResults[requestKey] = result
		}
	}

	/**
	 * Set a [listener] to [requestKey]. If an existing listener is associated with the [requestKey], it will be
	 * overwritten.
	 *
	 * When set, the given [listener] will be bound to the [lifecycleOwner]'s `Lifecycle`, i.e. the [listener] will
	 * not be triggered if the corresponding owner is not currently at least started, and it will be automatically
	 * removed when the owner's `Lifecycle` reports that it is in the [Lifecycle.State.DESTROYED] state.
	 */
	@Synchronized
	fun register(requestKey: String, lifecycleOwner: LifecycleProvider, listener: ResultListener) {
		val lifecycleListener = LifecycleListener(requestKey, lifecycleOwner, listener)
		val previous = listeners.put(requestKey, lifecycleListener)
		// A lifecycle that is already started replays ON_START to a new observer, so registering
		// can deliver a pending result at once.
		lifecycleOwner.lifecycle.addObserver(lifecycleListener)
		previous?.run {
			// The replaced listener is detached from its own owner's lifecycle, which may differ
			// from the new owner's.
			this.lifecycleOwner.lifecycle.removeObserver(this)
		}
	}

	@Synchronized
	override fun onListLoaded(livingObservers: MutableList<out ListCallback>) {
		// Entries for which the check returns true are dropped; their observer has already been
		// detached.
		listeners.entries.removeAll {
			it.value.unregisterIfNotLiving(livingObservers)
		}

		listeners.entries.forEach {
			val listener = it.value
			if (listener.lifecycleOwner is ViewLifecycleFragment) {
				// The owner's lifecycle may have been replaced since registration; move the observer to the current one
				if (listener.lifecycle != listener.lifecycleOwner.lifecycle) {
					listener.lifecycle.removeObserver(listener)
					listener.lifecycle = listener.lifecycleOwner.lifecycle
					listener.lifecycle.addObserver(listener)
				}
			}
		}
	}

	internal class LifecycleListener(
		val requestKey: String,
		val lifecycleOwner: LifecycleProvider,
		val listener: ResultListener
	) : LifecycleEventObserver {

		// might be different from lifecycleOwner.lifecycle, see onListLoaded
		internal var lifecycle = lifecycleOwner.lifecycle

		fun notifyResult(requestKey: String, value: Bundle) {
			listener.notifyResult(requestKey, value)
		}

		fun unregisterIfNotLiving(livingObservers: Collection<ListCallback>): Boolean {
			return LivingScopeUtils.isInLivingScope(lifecycleOwner, livingObservers).also { isDestroyed ->
				if (isDestroyed) {
					lifecycleOwner.lifecycle.removeObserver(this)
				}
			}
		}

		/**
		 * ON_START takes the pending result out of the map, so each stored result is delivered at
		 * most once.
		 */
		override fun onStateChanged(source: LifecycleProvider, event: Lifecycle.Event) {
			when (event) {
				Lifecycle.Event.ON_START -> {
					// We are now able to notify it about any currently pending result values,
					// dispatchResult actually has a check for STARTED
					pendingResults.remove(requestKey)?.let { notifyResult(requestKey, it) }
				}
				Lifecycle.Event.ON_DESTROY -> {
					// Owners whose lifecycle may be replaced stay registered, see onListLoaded
					if (source !is ViewLifecycleFragment) {
						// We unregister ourselves
						lifecycleOwner.lifecycle.removeObserver(this)
						// Remove us from the main map as well
						listeners.remove(requestKey)
					}
				}
				else -> {}
			}
		}
	}
}
