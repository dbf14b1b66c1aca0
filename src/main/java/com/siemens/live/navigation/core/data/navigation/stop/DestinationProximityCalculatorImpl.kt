/*
 * Decides whether a position is close to the last stop of a trip. It takes the stop coordinates as
 * a polyline and asks PolylineSegmentFinder which segment the position is nearest to. Only when
 * that is the final segment does it compare the distance to the last stop with a threshold based
 * on the final segment's length. Missing stops, fewer than two coordinates, a finder error or any
 * other segment all give false.
 */
package com.siemens.live.navigation.core.data.navigation.stop

import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Stop
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.geo.PolylineSegmentFinder
import com.siemens.live.navigation.core.domain.navigation.stop.DestinationProximityCalculator
import com.siemens.live.navigation.core.domain.util.Result

class DestinationProximityCalculatorImpl(
    private val finder: PolylineSegmentFinder,
    private val geoDistanceCalculator: GeoDistanceCalculator,
) : DestinationProximityCalculator {

    override fun isCloseToDestination(
        stops: List<Stop>?,
        coordinate: Coordinate,
    ): Boolean {
        // A null or empty stop list skips the whole check and ends at the final return false.
        stops?.takeIf { it.isNotEmpty() }?.let { allStops ->
            val stopCoordinates = allStops.mapNotNull { it.coordinate }
            // At least two points are needed to form even one segment.
            if (stopCoordinates.isNotEmpty() && stopCoordinates.size >= 2) {
                // The code treats segmentIndex lastIndex - 1 as the final segment; with four
                // coordinates, lastIndex is 3 and the final segment is index 2.
                when (val result = finder.findNearestSegment(coordinate, stopCoordinates)) {
                    is Result.Success -> result.data.let { nearestPolylineSegment ->
                        if (nearestPolylineSegment.segmentIndex == stopCoordinates.lastIndex - 1) {
                            // The second of these two values is the same point as
                            // stopCoordinates.last(), which is used below as the destination.
                            val (
                                secondLastIntermediateStopCoordinate,
                                lastIntermediateStopCoordinate,
                            ) = stopCoordinates.takeLast(2)

                            val distanceBetweenTwoIntermediateStop =
                                geoDistanceCalculator.calculateDistanceBetweenInMeter(
                                    startPoint = secondLastIntermediateStopCoordinate,
                                    endPoint = lastIntermediateStopCoordinate,
                                )

                            val distanceBetweenUserAndDestination =
                                geoDistanceCalculator.calculateDistanceBetweenInMeter(
                                    startPoint = coordinate,
                                    endPoint = stopCoordinates.last(),
                                )

                            // The threshold is 60 % of the final segment's length, clamped to
                            // 90–6000 m. A 1,000 m segment gives 600 m, a 20,000 m segment is
                            // capped to 6,000 m, and a 100 m segment (60 m) is raised to 90 m.
                            val distance =
                                (distanceBetweenTwoIntermediateStop * PERCENTAGE_THRESHOLD)
                                    .coerceAtMost(MAX_DISTANCE_THRESHOLD_METER)
                                    .coerceAtLeast(MIN_DISTANCE_THRESHOLD_METER)

                            // The comparison is strict, so a position exactly at the threshold is
                            // not counted as close.
                            return distanceBetweenUserAndDestination < distance
                        }
                    }

                    is Result.Error -> Unit
                }
            }
        }

        // Reached on a finder error, on a segment other than the final one, or when there are too
        // few coordinates.
        return false
    }

    companion object {
        private const val PERCENTAGE_THRESHOLD = 0.6 // 60 %
        private const val MAX_DISTANCE_THRESHOLD_METER = 6000.0 // 6 km
        private const val MIN_DISTANCE_THRESHOLD_METER = 90.0 // 90 m
    }
}
