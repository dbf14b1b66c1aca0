/*
 * Holds serializable walk-circle settings: enabled, with a toggle button and no circles by
 * default.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * When decoding, kotlinx serialization fills any missing field from its default below.
 */
@Serializable
data class WalkCircleConf(
    var enabled: Boolean = true,
    var showToggleButton: Boolean = true,
    var iconResName: String = "haf_map_walkrange",
    var circles: List<WalkCircle> = listOf(),
)
