package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * View model stores shared by name within an activity, so that screens bound to the same scope (see
 * BaseFragment2.bindToScope) get the same view models. The stores live as long as the activity's view models.
 */
object ViewModelProviderHelper {

    /**
     * The owner of the view models of [scope] in [activity]; without a scope the activity itself, so the view
     * models are global to it.
     */
    @JvmStatic
    fun scopedOwner(activity: FragmentActivity, fragment: Fragment, scope: String?): ViewModelStoreOwner {
        if (scope == null) {
            return activity
        }
        val store = ViewModelProvider(activity)[ScopedStores::class.java].storeOf(scope)
        return object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore
                get() = store
        }
    }

    /** The named stores of one activity; cleared with it. */
    class ScopedStores : ViewModel() {
        private val stores = HashMap<String, ViewModelStore>()

        fun storeOf(scope: String): ViewModelStore = stores.getOrPut(scope) { ViewModelStore() }

        override fun onCleared() {
            stores.values.forEach { it.clear() }
            stores.clear()
        }
    }
}
