package com.siemens.live.navigation.core.domain.model.navigation.bounding_box

import com.siemens.live.navigation.core.domain.model.trip.Coordinate

/**
 * Represents a bounding box.
 *
 * @property northEast Coordinate of the north-east corner.
 * @property southWest Coordinate of the south-west corner.
 */
data class BoundingBox(
    val northEast: Coordinate,
    val southWest: Coordinate
)
