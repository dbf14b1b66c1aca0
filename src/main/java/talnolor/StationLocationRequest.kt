package talnolor

import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.PositioningListener

/**
 * The station table request screen's search for the device's position while the request's station is the current
 * position: started when the screen shows, so that a fresh fix is at hand when the search resolves that station. It
 * asks for one fix within the [Builder]'s timeout and keeps the newest in [lastPosition].
 */
class StationLocationRequest(builder: Builder) : LocationRequest2(Listener) {

    init {
        timeout = builder.timeout
    }

    /** How the search runs: [timeout] milliseconds for its fix. */
    class Builder {
        var timeout = 10000
    }

    private object Listener : PositioningListener {
        override fun onLocationFound(newGPS: GeoPositioning) {
            lastPosition = newGPS
        }

        override fun onError(errType: PositioningListener.ErrorType) {
            lastPosition = null
        }

        override fun onTimeout() {
            lastPosition = null
        }
    }

    companion object {
        /** The search the screens share, made on first use. */
        @JvmStatic
        var defaultRequest: StationLocationRequest? = null

        /** The fix the last search found; null when it found none. */
        @Volatile
        @JvmStatic
        var lastPosition: GeoPositioning? = null
    }
}
