/*
 * Serializable pair of modes, collapsed or expanded, for map display.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
enum class LocationMapDisplayMode {
    COLLAPSED,
    EXPANDED,
}
