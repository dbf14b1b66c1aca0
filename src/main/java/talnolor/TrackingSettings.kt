/*
 * Exposes two privacy switches, general tracking and Mapbox telemetry, as a view model. Every read
 * and write goes straight to the component provider: the tracking flag through its
 * trackingComponent and the telemetry flag through the provider itself, with the held context
 * passed to both setters.
 */
package talnolor

import android.content.Context
import de.talnolor.rmv.TalnolorComponentProvider

class TrackingSettings(
    private val context: Context,
    private val talnolor: TalnolorComponentProvider
) : BaseViewModel() {

    /**
     * Defaults to the TalnolorComponentProvider object itself.
     */
    constructor(context: Context) : this(context, TalnolorComponentProvider)

    fun isTrackingAllowed(): Boolean {
        return talnolor.trackingComponent.isTrackingAllowed()
    }

    fun isMapboxTelemetryEnabled(): Boolean {
        return talnolor.isMapboxTelemetryEnabled(context)
    }

    fun setTrackingAllowed(allowed: Boolean) {
        talnolor.trackingComponent.setTrackingAllowed(context, allowed)
    }

    fun setMapboxTelemetryEnabled(allowed: Boolean) {
        talnolor.setMapboxTelemetryEnabled(context, allowed)
    }
}
