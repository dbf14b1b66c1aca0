package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner of the view models shared by name within an activity, so that screens bound to the same scope (see
 * BaseFragment2.bindToScope) get the same view models: the store of that scope in the activity's
 * [LifecycleScopeRegistry], with the fragment registered as one of its owners. Without a scope, the activity itself.
 */
object ViewModelProviderHelper {

    @JvmStatic
    fun scopedOwner(activity: FragmentActivity, fragment: Fragment, scope: String?): ViewModelStoreOwner {
        if (scope == null) {
            return activity
        }
        val store = ViewModelProvider(activity)[LifecycleScopeRegistry::class.java].getScope(fragment, scope).viewModelStore
        return object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore
                get() = store
        }
    }

    /** A provider of application view models in the store of [scopedOwner]. */
    @JvmStatic
    fun scopedProvider(activity: FragmentActivity, fragment: Fragment, scope: String?): ViewModelProvider =
        ViewModelProvider(scopedOwner(activity, fragment, scope), ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))

    /** A provider of the view models of [fragment]'s own scope ([viewModelScopeOf]), which the screens it opens share. */
    @JvmStatic
    fun of(fragment: Fragment): ViewModelProvider =
        scopedProvider(fragment.requireActivity(), fragment, viewModelScopeOf(fragment))

    /** The scope id that screens bound to [fragment] (BaseFragment2.bindToScope) carry as their parent scope. */
    @JvmStatic
    fun viewModelScopeOf(fragment: Fragment): String = Integer.toHexString(System.identityHashCode(fragment))
}
