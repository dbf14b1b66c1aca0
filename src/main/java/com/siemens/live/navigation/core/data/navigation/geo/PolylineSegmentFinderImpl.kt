/*
 * Finds which leg of a polyline lies closest to a coordinate. It asks the injected
 * GeoDistanceCalculator for the distance to each pair of consecutive points and keeps the
 * smallest. The result carries the leg's start index, its distance and both endpoints, and
 * failures come back as an error value rather than an exception.
 */
package com.siemens.live.navigation.core.data.navigation.geo

import com.siemens.live.navigation.core.domain.model.error.PolylineSegmentError
import com.siemens.live.navigation.core.domain.model.navigation.geo.PolylineSegment
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.geo.PolylineSegmentFinder
import com.siemens.live.navigation.core.domain.util.Result

class PolylineSegmentFinderImpl(private val geoDistanceCalculator: GeoDistanceCalculator) :
    PolylineSegmentFinder {

    override fun findNearestSegment(
        coordinate: Coordinate,
        polyline: List<Coordinate>,
    ): Result<PolylineSegment, PolylineSegmentError> {
        if (polyline.isEmpty()) {
            return Result.Error(PolylineSegmentError.EMPTY_POLYLINE)
        }

        var nearestSegment: PolylineSegment? = null
        var minDistance = Double.MAX_VALUE

        // Iterates indices 0 to size-2 so that index + 1 stays in range; a one-point polyline runs
        // no iteration and ends in NO_NEAREST_SEGMENT_FOUND.
        for (index in 0 until polyline.lastIndex) {
            val startPoint = polyline[index]
            val endPoint = polyline[index + 1]
            val distance =
                geoDistanceCalculator.calculateDistanceToLineInMeter(
                    coordinate,
                    startPoint,
                    endPoint,
                )
            // The strict comparison keeps the earliest leg on ties, and a NaN distance never
            // replaces the current best.
            if (distance < minDistance) {
                minDistance = distance
                nearestSegment = PolylineSegment(index, distance, startPoint, endPoint)
            }
        }

        return nearestSegment?.let { segment -> Result.Success(segment) }
            ?: Result.Error(PolylineSegmentError.NO_NEAREST_SEGMENT_FOUND)
    }

}
