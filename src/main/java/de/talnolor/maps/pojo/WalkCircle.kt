package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless both zoom levels are present; missing radii become zero.
 */
@Serializable
data class WalkCircle(
    var meterRadius: Float = 0.0f,
    var minuteRadius: Float = 0.0f,
    var minZoomLevel: Float,
    var maxZoomLevel: Float,
    var textResName: String? = null
)
