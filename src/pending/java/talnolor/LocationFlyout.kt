/*
 * Base flyout for a map location. Assigning location refreshes at once. If the new location is not
 * up to date, it also shows a loading view while the location is reloaded at the map's current
 * zoom.
 */
package talnolor

import android.view.View
import androidx.fragment.app.FragmentActivity
import de.talnolor.data.Location
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.flyout.AbstractFlyout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class LocationFlyout(
    context: FragmentActivity,
    location: Location,
    val mapViewModel: MapViewModel,
) : AbstractFlyout(context) {

    var view: View? = null

    var location = location
        set(value) {
            field = value
            refresh()
            if (!value.isUpToDate) {
                MainScope().launch {
                    view?.setVisibility(View.VISIBLE)
                    // keeps the loading view shown for a minimum time
                    val showMinimumTimeJob = async {
                        delay(LOADING_FLYOUT_DELAY)
                    }

                    val zoom = mapViewModel.zoomLevelState.value?.toInt()
                    val loadedLocation = LocationLoader.loadLocation(context, value, zoom, true)
                    // Awaiting the delay job keeps the loading view up for at least
                    // LOADING_FLYOUT_DELAY, even when the load finishes sooner.
                    showMinimumTimeJob.await()
                    // The loaded location is applied only on success and only if no newer location
                    // was assigned during loading; otherwise the stale result is dropped.
                    if (loadedLocation.isSuccess && field === value) {
                        field = loadedLocation.getOrThrow()
                        refresh()
                    }
                    view?.setVisibility(View.GONE)
                }
            }
        }

    abstract fun refresh()

}
