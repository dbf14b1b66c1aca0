package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the navigation map's [ConnectionNavigationViewModel] for a fragment of the navigation map (the screen or one
 * of its cards); the store the fragment names ([ScopedViewModelStoreProducer] of scope "navigation") keeps the one
 * model they share, so every fragment gets the same.
 */
@Suppress("UNUSED_PARAMETER")
class NavigationViewModelFactory(fragment: Fragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ConnectionNavigationViewModel() as T
}
