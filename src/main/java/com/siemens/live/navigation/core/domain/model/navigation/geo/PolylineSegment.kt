package com.siemens.live.navigation.core.domain.model.navigation.geo

import com.siemens.live.navigation.core.domain.model.trip.Coordinate

/**
 * Represents a polyline trip segment.
 *
 * @property segmentIndex Index of the segment.
 * @property distance Distance value of the segment.
 * @property segmentStart Coordinates of the segment start.
 * @property segmentEnd Coordinates of the segment end.
 */
data class PolylineSegment(
    val segmentIndex: Int,
    val distance: Double,
    val segmentStart: Coordinate,
    val segmentEnd: Coordinate
)
