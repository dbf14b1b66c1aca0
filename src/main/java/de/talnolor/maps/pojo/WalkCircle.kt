/*
 * Holds a serializable walk circle whose radius is the meter value, or the minutes converted to
 * meters when meters is zero.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

@Serializable
data class WalkCircle(
    var meterRadius: Float = 0.0f,
    var minuteRadius: Float = 0.0f,
    var minZoomLevel: Float,
    var maxZoomLevel: Float,
    var textResName: String? = null
)

fun WalkCircle.calculateRadius(): Float {
    return if (meterRadius == 0f) minutesToMeter(minuteRadius) else meterRadius
}

/* 3 km/h walk speed; returns meter */
private fun minutesToMeter(minutes: Float): Float {
    // For example, 10 minutes gives 500 meters.
    return minutes * 50f
}
