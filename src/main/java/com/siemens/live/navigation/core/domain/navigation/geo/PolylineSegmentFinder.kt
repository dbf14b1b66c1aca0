/*
 * Declares one lookup that places a Coordinate against a polyline given as a Coordinate list. It
 * yields a PolylineSegment or a PolylineSegmentError through Result rather than through a nullable
 * value.
 */
package com.siemens.live.navigation.core.domain.navigation.geo

import com.siemens.live.navigation.core.domain.model.error.PolylineSegmentError
import com.siemens.live.navigation.core.domain.model.navigation.geo.PolylineSegment
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.util.Result

interface PolylineSegmentFinder {
    fun findNearestSegment(coordinate: Coordinate, polyline: List<Coordinate>): Result<PolylineSegment, PolylineSegmentError>
}
