/*
 * Serializable set of location kinds, encoded by constant name by default.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
enum class LocationType {
    UNKNOWN,
    STATION,
    ADDRESS,
    POI,
    COORDINATE,
    HAILING_POINT,
    MCP,
    CURRENT_POS,
    DUMMY;
}
