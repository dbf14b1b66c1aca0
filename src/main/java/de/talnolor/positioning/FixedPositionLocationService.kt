/*
 * Wraps a real LocationService and overwrites the latitude and longitude of each location it
 * delivers with the fixed values given here, leaving the rest of the positioning data unchanged.
 * Last-location lookups are routed through applyFixedPosition, while searches get their callback
 * replaced by FixedPositionCallback. Errors, timeouts and connection state pass through from the
 * wrapped service.
 */
package de.talnolor.positioning

import android.content.Context
import talnolor.LocationRequest2

private fun applyFixedPosition(
    callback: LocationService.LastLocationCallback,
    service: FixedPositionLocationService,
    positioning: GeoPositioning?
) {
    val latitude = service.latitude
    val longitude = service.longitude

    // A null positioning or a null location is passed on unchanged, so the callback still fires
    // without any fixed coordinates.
    positioning?.location?.let { location ->
        location.latitude = latitude
        location.longitude = longitude
    }

    callback.set(positioning)
}

/**
 * a decorator for LocationService that is used to override the returned
 * location with a predefined latitude and longitude.
 */
internal class FixedPositionLocationService(
    context: Context,
    private val realLocationService: LocationService,
    val latitude: Double,
    val longitude: Double,
) : LocationService(context) {

    override fun createLastLocationCallback(callback: LocationService.LastLocationCallback) =
        realLocationService.createLastLocationCallback { positioning ->
            applyFixedPosition(callback, this, positioning)
        }

    override fun search(request: LocationRequest2) = realLocationService.search(
        request.also {
            // The constructor arguments are evaluated before the assignment, so the wrapper
            // captures the request's original listener before replacing it with itself.
            it.callback = FixedPositionCallback(request.callback, this, it)
        }
    )

    private class FixedPositionCallback(
        private val listener: PositioningListener,
        private val service: FixedPositionLocationService,
        private val request: LocationRequest2,
    ) : PositioningListener {

        override fun onError(type: PositioningListener.ErrorType) {
            listener.onError(type)
        }

        override fun onLocationFound(positioning: GeoPositioning) {
            // The request is cancelled before the caller is notified, and only then is the found
            // location rewritten and forwarded.
            service.cancelRequest(request)
            listener.onLocationFound(
                positioning.apply {
                    val latitude = service.latitude
                    val longitude = service.longitude
                    location?.let {
                        it.latitude = latitude
                        it.longitude = longitude
                    }
                }
            )
        }

        override fun onTimeout() {
            listener.onTimeout()
        }
    }

    override fun isConnected(): Boolean = realLocationService.isConnected()
}
