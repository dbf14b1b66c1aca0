/*
 * Names the eight compass points, with UNKNOWN as a ninth value.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class Orientation {
    NORTH,
    SOUTH,
    EAST,
    WEST,
    NORTH_EAST,
    SOUTH_EAST,
    NORTH_WEST,
    SOUTH_WEST,
    UNKNOWN
}
