package talnolor

import androidx.lifecycle.LifecycleOwner as LifecycleProvider

object LivingScopeUtils {

    @JvmStatic
    fun isInLivingScope(owner: LifecycleProvider, livingTopLevelViews: Collection<Any>): Boolean {
        // Any owner that is not a TalnolorViewFragment gives false.
        val fragment = owner as? TalnolorViewFragment ?: return false

        // Gives false as soon as this fragment or an ancestor matches a living top-level view.
        // Gives true only when the top is reached with no match.
        return when {
            // If the owner is directly a living top-level view
            livingTopLevelViews.contains(fragment) -> false

            else -> {
                val parentViewModelScope = fragment.parentViewModelScope
                // Or if there is a parent viewmodel scope which is a living top-level view
                when {
                    parentViewModelScope != null && livingTopLevelViews.any {
                        // Every living view is cast to TalnolorViewFragment, so any other type throws
                        // ClassCastException.
                        parentViewModelScope == ViewModelProviderHelper.viewModelScopeOf(it as TalnolorViewFragment)
                    } -> false

                    else -> {
                        // Recurse into parent fragment, if it exists
                        val parentFragment = fragment.parentFragment
                        parentFragment?.let { isInLivingScope(it, livingTopLevelViews) } ?: true
                    }
                }
            }
        }
    }

}
