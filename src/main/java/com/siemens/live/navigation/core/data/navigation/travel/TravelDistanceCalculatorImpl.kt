/*
 * Computes how far the user still has to travel from the current coordinate, either to the end of
 * the whole trip or to the end of one leg. Both paths start from a polyline made of the current
 * coordinate followed by the matched leg's points after the nearest segment. The trip variant
 * appends every later leg's points and measures the combined list with the injected
 * GeoDistanceCalculator. The leg variant measures only the leg being traveled and answers earlier
 * and later legs without geometry.
 */
package com.siemens.live.navigation.core.data.navigation.travel

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.travel.TravelDistanceCalculator

/**
 * Default implementation of [TravelDistanceCalculator] that computes the remaining distance
 * along a trip or leg based on the user's current location.
 */
class TravelDistanceCalculatorImpl(
    private val geoDistanceCalculator: GeoDistanceCalculator
) : TravelDistanceCalculator {

    override fun calculateRemainingTripDistanceMeters(
        trip: Trip,
        nearestLeg: NearestLeg,
        coordinate: Coordinate
    ): Double {
        // Later legs with null coordinates add no points, so they add no length.
        val remainingCoordinates: MutableList<Coordinate> = getRemainingLegPolyline(trip, nearestLeg, coordinate).toMutableList()
        (nearestLeg.legIndex+1 until trip.legs.size).forEach { i ->
           remainingCoordinates.addAll(trip.legs[i].coordinates ?: emptyList())
        }
        return geoDistanceCalculator.calculateLengthInMeter(remainingCoordinates)
    }

    override fun calculateRemainingLegDistanceMeters(
        trip: Trip,
        leg: Leg,
        nearestLeg: NearestLeg,
        coordinate: Coordinate
    ): Int? {
        // A leg before the matched one is already passed, so nothing remains on it.
        if (nearestLeg.legIndex > leg.idx) {
            return 0
        }

        if (nearestLeg.legIndex < leg.idx) {
            // A leg after the matched one is untouched, so its stored distance is used as is.
            return leg.distance
        }

        val polyline = getRemainingLegPolyline(trip, nearestLeg, coordinate)
        // Fewer than two points means only the current location is in the list, so no length can
        // be measured and null is returned instead of 0.
        if (polyline.size < 2) {
            return null
        }

        return geoDistanceCalculator.calculateLengthInMeter(polyline).toInt()
    }

    private fun getRemainingLegPolyline(
        trip: Trip,
        nearestLeg: NearestLeg,
        location: Coordinate
    ): List<Coordinate> {
        val remaining = mutableListOf<Coordinate>()
        remaining.add(location)

        // An out-of-range leg index or a leg without coordinates leaves only the current location
        // in the list.
        val leg = trip.legs.getOrNull(nearestLeg.legIndex) ?: return remaining

        val coordinates = leg.coordinates ?: return remaining
        val segmentIndex = nearestLeg.segment.segmentIndex
        // Points from segmentIndex + 1 onward are kept; for example, segmentIndex 3 on a 10-point
        // leg adds indices 4 to 9 after the location, while segmentIndex 9 adds nothing.
        val startSegmentInMatchedLeg = segmentIndex + 1
        if (startSegmentInMatchedLeg < coordinates.size) {
            remaining.addAll(coordinates.subList(startSegmentInMatchedLeg, coordinates.size))
        }

        return remaining
    }
}
