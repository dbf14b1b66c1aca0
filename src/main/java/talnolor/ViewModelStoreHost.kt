package talnolor

import androidx.lifecycle.ViewModelStoreOwner

/**
 * An activity that shows the booking screens on its [navigationStackManager] (its [BookingNavigationHost.navigation])
 * and keeps their view models.
 */
interface ViewModelStoreHost : BookingNavigationHost, ViewModelStoreOwner {
    val navigationStackManager: ViewNavigation

    override val navigation: ViewNavigation?
        get() = navigationStackManager
}
