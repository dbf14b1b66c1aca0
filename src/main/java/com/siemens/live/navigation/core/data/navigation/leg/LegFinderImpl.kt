/*
 * Finds which leg of a trip runs closest to a location. It asks the polyline segment finder for
 * the nearest segment of each leg's path and keeps the leg whose segment has the smallest
 * distance. The result pairs that leg's index in trip.legs with its segment, or is null when no
 * leg could be measured.
 */
package com.siemens.live.navigation.core.data.navigation.leg

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.geo.PolylineSegmentFinder
import com.siemens.live.navigation.core.domain.navigation.leg.LegFinder
import com.siemens.live.navigation.core.domain.util.Result

internal class LegFinderImpl(
    private val segmentFinder: PolylineSegmentFinder,
) : LegFinder {

    override fun findNearestLeg(trip: Trip, location: TravelLocation): NearestLeg? {
        // Legs with a null or empty coordinate list, or whose segment search does not succeed, are
        // skipped. The index kept is the leg's position in the full list, so skipped legs do not
        // shift it.
        val candidates = trip.legs.mapIndexedNotNull { index, leg ->
            val coordinates = leg
                .coordinates
                ?.takeIf(List<Coordinate>::isNotEmpty)
                ?: return@mapIndexedNotNull null

            val result = segmentFinder
                .findNearestSegment(
                    coordinate = location.coordinate,
                    polyline = coordinates,
                )
            val nearestSegment = when (result) {
                is Result.Success -> result.data
                else -> return@mapIndexedNotNull null
            }

            index to nearestSegment
        }.toMap()

        if (candidates.isEmpty()) return null

        // toMap keeps insertion order and minByOrNull keeps the first minimum, so on equal
        // distances the lower leg index wins.
        val nearestLegIndex = candidates.minByOrNull { (_, segment) -> segment.distance }?.key ?: return null
        val nearestSegment = candidates[nearestLegIndex] ?: return null

        return NearestLeg(
            legIndex = nearestLegIndex,
            segment = nearestSegment,
        )
    }
}
