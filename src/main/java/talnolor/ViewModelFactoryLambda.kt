/*
 * Supplies the ViewModelStore of the owner that ViewModelProviderHelper scopes to the fragment's
 * activity, the fragment and a parent view-model scope.
 */
package talnolor

import androidx.lifecycle.ViewModelStore

internal class ViewModelFactoryLambda(
    private val fragment: LoginContainerFragment,
    private val h: LoginContainerFragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ViewModelProviderHelper.scopedOwner(fragment.requireActivity(), fragment, h.parentViewModelScope).viewModelStore
    }
}
