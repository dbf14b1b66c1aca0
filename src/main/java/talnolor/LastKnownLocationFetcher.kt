/*
 * Obtains a device position by having location-service callbacks release a CountDownLatch that the
 * calling thread blocks on. With the short timeout it first asks for the cached last location.
 * Only if that yields nothing does it request a fresh fix, limited to 10000 ms.
 */
package talnolor

import android.Manifest
import android.content.Context
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.PositioningListener
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CountDownLatch

private suspend fun CoroutineScope.fetchLastKnownLocation(context: Context, withShortTimeout: Boolean): GeoPositioning? {
    var geoPositioning: GeoPositioning? = null

    // Without coarse or fine location permission nothing is requested and the result is null.
    if (AppUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
        AppUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {

        val locationService = LocationServiceFactory.getLocationService(context)
        if (withShortTimeout) {
            // only request the last known position
            val locationGot = CountDownLatch(1)
            locationService.getLastLocation { loc ->
                geoPositioning = loc
                locationGot.countDown()
            }
            // Blocks until the callback runs; a null location falls through to the fresh request
            // below.
            locationGot.await()
        }
        // wait until we get a actual location with max timeout of 10 sec
        if (geoPositioning == null) {
            // Stops before issuing a new request if the caller was cancelled while waiting.
            ensureActive()
            val locationGot = CountDownLatch(1)
            // Found, error and timeout each count down, so the latch is released in every outcome;
            // only a found location sets the result.
            locationService.requestLocation(LocationRequest2( object : PositioningListener {
                override fun onLocationFound(geoPositioning1: GeoPositioning) {
                    geoPositioning = geoPositioning1
                    locationGot.countDown()
                }
                override fun onError(errorType: PositioningListener.ErrorType) {
                    locationGot.countDown()
                }
                override fun onTimeout() {
                    locationGot.countDown()
                }
            }).apply {
                timeout = 10000
            })
            ensureActive()
            locationGot.await()
        }
    }
    return geoPositioning
}

/**
 * The fetch above as its callers start it: `LastKnownLocationFetcher(context, onlyLastKnown).fetch()`, run off the
 * main thread (it waits on the positioning callbacks).
 */
class LastKnownLocationFetcher(private val context: Context, private val withShortTimeout: Boolean) {
    suspend fun fetch(): GeoPositioning? = coroutineScope { fetchLastKnownLocation(context, withShortTimeout) }
}
