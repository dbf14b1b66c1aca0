package talnolor

import de.talnolor.data.Location
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.maps.listener.MapEventCallback
import de.talnolor.utils.AppUtils
import java.lang.ref.WeakReference

/**
 * Notifies a weakly held [MapEventCallback] about clicked locations on the UI thread.
 */
abstract class LocationClickNotifier(destinationView: Any) {

    /**
     * Held weakly so this notifier never keeps the view alive. Once it is collected, clicks are
     * dropped without notice.
     */
    private val destinationViewRef = WeakReference(destinationView)

    /**
     * Notifies the destination view, if it is still alive, about the clicked [Location].
     *
     * @param location The location the user clicked on.
     */
    fun notifyLocationClicked(location: Location) {
        // Keeping a strong local reference stops the view from being collected between this check
        // and the UI-thread call.
        val destinationView = destinationViewRef.get()
        if (destinationView != null) {
            // The destination must implement MapEventCallback, or the cast throws on the UI
            // thread.
            AppUtils.runOnUiThread {
                (destinationView as MapEventCallback).onLocationClicked(
                    LocationGeoEvent(
                        location,
                        LocationParams(location, type = LocationParamsType.NORMAL)
                    )
                )
            }
        }
    }
}
