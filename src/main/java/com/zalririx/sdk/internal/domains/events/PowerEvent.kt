/*
 * Serializable app-sourced tracking event, tagged "power", holding battery level, plugged state
 * and power-saving mode.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlin.math.abs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("power")
@Serializable
internal class PowerEvent(
    val batteryLevel: Float,
    val plugged: Boolean,
    val savingMode: Boolean,
    timestamp: EventTimestamp
) :
    TrackingEvent(source = TrackingEventSource.APP, timestamp) {
    override fun equals(other: Any?): Boolean {

        // Equality ignores the timestamp and tolerates small battery differences: 0.500 vs 0.509
        // scales to 0.9 and counts as equal, while 0.50 vs 0.51 scales to 1.0 and does not.
        return other is PowerEvent &&
                abs(batteryLevel - other.batteryLevel) * 100 <= 0.99 &&
                plugged == other.plugged &&
                savingMode == other.savingMode
    }

    override fun toString(): String =
        "PowerEvent{batteryLevel=$batteryLevel, plugged=$plugged, savingMode=$savingMode}"
}
