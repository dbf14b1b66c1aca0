package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel

/** Finds the view model of the map a navigation shows, for a screen that puts a location on that map. */
object MapViewModelLookup {

    /** The view model of [navigation]'s main content when that is a map screen; null when it shows no map. */
    @JvmStatic
    fun get(activity: FragmentActivity, navigation: ViewNavigation): MapViewModel? =
        (navigation.mainContent as? MapScreen)?.let { MapViewModel.forScreen(activity, it) }
}
