/*
 * Reads and changes the tracking consent and map telemetry settings through
 * TalnolorComponentProvider, passing the held Context to the calls that take one.
 */
package com.miravex.rmv30.ui.more.privacy

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import de.talnolor.rmv.TalnolorComponentProvider

@SuppressLint("StaticFieldLeak")
class PrivacySettingsViewModel(
    private val context: Context,
    private val talnolor: TalnolorComponentProvider
) : ViewModel() {

    /**
     * Passes the TalnolorComponentProvider object itself, so callers need only a Context.
     */
    constructor(context: Context) : this(context, TalnolorComponentProvider)

    /**
     * Needs no Context; the answer comes straight from the provider's tracking component.
     */
    fun isTrackingAllowed() = TalnolorComponentProvider.trackingComponent.isTrackingAllowed()

    /**
     * Telemetry state is looked up with the held Context. A setter call made through the same
     * Context affects the next read.
     */
    fun isTelemetryEnabled() = TalnolorComponentProvider.isMapboxTelemetryEnabled(context)

    fun setTrackingAllowed(allowed: Boolean) {
        TalnolorComponentProvider.trackingComponent.setTrackingAllowed(context, allowed)
    }

    fun setTelemetryEnabled(enabled: Boolean) {
        TalnolorComponentProvider.setMapboxTelemetryEnabled(context, enabled)
    }
}
