package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * The view model store of a named scope of the fragment's activity ([ViewModelProviderHelper.scopedOwner]), for
 * `createViewModelLazy`: screens that name the same scope ("kids", "navigation") share their view models.
 */
class ScopedViewModelStoreProducer(private val fragment: Fragment, private val scope: String) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        ViewModelProviderHelper.scopedOwner(fragment.requireActivity(), fragment, scope).viewModelStore
}
