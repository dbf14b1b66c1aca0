package talnolor

import android.content.Context
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.googlemap.component.LocationClickHandler
import de.talnolor.utils.ConcurrencyUtils
import kotlinx.coroutines.runBlocking

/**
 * Loads a location for a geographic point on a background thread.
 */
object NearbyLocationLoader {
    /**
     * Loads a location for the given geographic coordinates
     *
     * @param locationClickHandler Implementation, which notifies about the loaded location
     * @param context context for the lookup; nothing is loaded if it is null
     * @param geoPoint point for which a location will be loaded
     * @param generation passed on to the lookup
     */
    fun loadLocationAsync(
        locationClickHandler: LocationClickHandler,
        context: Context?,
        geoPoint: GeoPoint,
        generation: Int?
    ) {
        // With a null context nothing runs and the handler is never notified.
        if (context != null) {
            ConcurrencyUtils.runOnBackgroundThread {
                loadLocationBlocking(locationClickHandler, context, geoPoint, 98, generation)
            }
        }
    }

    /**
     * Blocks the calling thread until the lookup finishes, so callers should not be on the main
     * thread.
     */
    fun loadLocationBlocking(
        locationClickHandler: LocationClickNotifier,
        context: Context,
        geoPoint: GeoPoint,
        locationType: Int,
        generation: Int?
    ) {
        @Suppress("SwallowedException")
        val location: Location = try {
            runBlocking {
                LocationReverseLookupJob(context, geoPoint, locationType, generation).invoke()
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag, then falls back to the offline lookup so the handler is
            // still notified.
            Thread.currentThread().interrupt()
            LocationReverseLookupOfflineJob.lookup(context, geoPoint, locationType)
        }
        // Called on the thread that ran the lookup, a background thread when started through
        // loadLocationAsync.
        locationClickHandler.notifyLocationClicked(location)
    }
}
