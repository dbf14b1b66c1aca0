// Stand-in for the Mapbox SDK's com.mapbox.common.TelemetryUtils (the Mapbox maps SDK is not served here):
// keeps the telemetry (events collection) switch in memory; nothing is ever sent.
package com.mapbox.common

object TelemetryUtils {
    @Volatile
    private var eventsCollectionEnabled = true

    @JvmStatic
    fun getEventsCollectionState(): Boolean = eventsCollectionEnabled

    @JvmStatic
    fun setEventsCollectionState(enabled: Boolean, callback: Any?) {
        eventsCollectionEnabled = enabled
    }
}
