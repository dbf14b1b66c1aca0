package de.talnolor.rmv.locationsearch

import androidx.fragment.app.FragmentActivity
import de.talnolor.rmv.navigation.StackNavigationController
import talnolor.LocationCallbackViewModel
import talnolor.pushSearch

/**
 * The location search's launcher under the name the map sheet's location tab (LocationSearchFragment) calls it by. It
 * opens [RmvLocationSearchFragment] as the planner sheet does (`RmvLocationSearchFragment.pushSearch`).
 */
object LocationSearchLauncher {
    object Factory {
        /**
         * Opens the location search on [stackNavigationController]; the chosen location goes to [callbackViewModel]
         * (scoped to [viewModelContextKey], or to the activity without one). [flags] changes nothing: no caller's
         * meaning of it is known.
         */
        @Suppress("UNUSED_PARAMETER")
        fun pushSearch(
            activity: FragmentActivity,
            stackNavigationController: StackNavigationController,
            callbackViewModel: Class<out LocationCallbackViewModel>,
            viewModelContextKey: String?,
            hintText: String?,
            transitionFromMapToSearch: Boolean,
            isShakeable: Boolean,
            useGps: Boolean,
            useCurrentLocation: Boolean,
            trackingCategory: String?,
            trackingScreenName: String?,
            flags: Int,
        ) = RmvLocationSearchFragment.pushSearch(
            activity,
            stackNavigationController,
            callbackViewModel,
            viewModelContextKey,
            hintText,
            transitionFromMapToSearch,
            isShakeable,
            useGps,
            useCurrentLocation,
            trackingCategory,
            trackingScreenName,
        )
    }
}
