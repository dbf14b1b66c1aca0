/*
 * Chooses which leg of a trip the traveller is on, starting from the leg nearest to their
 * location. It measures the distance from the location to the end point of that leg. Once the
 * traveller is within the threshold, it moves on to the following leg, so someone arriving at a
 * stop is already guided along the next leg.
 */
package com.siemens.live.navigation.core.data.navigation.leg

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.model.trip.nextLeg
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.leg.LegDetector

internal class LegDetectorImpl(
    private val geoDistanceCalculator: GeoDistanceCalculator,
) : LegDetector {

    override fun detectCurrentLeg(
        trip: Trip,
        location: TravelLocation,
        nearestLeg: Leg
    ): Leg {
        // Fall back to the next leg's origin when the destination has no coordinate
        val validDestination = nearestLeg.destination.coordinate ?: run {
            val nextLeg = nearestLeg.nextLeg(trip)
            // If neither the destination nor the next leg's origin has a coordinate, the nearest
            // leg is returned unchanged and no distance is measured.
            nextLeg?.origin?.coordinate ?: return nearestLeg
        }
        val distanceToDestination = geoDistanceCalculator.calculateDistanceBetweenInMeter(
            startPoint = validDestination,
            endPoint = location.coordinate,
        )

        // The check is inclusive: at 50 meters the next leg is chosen, at 51 the nearest leg
        // stays. On the last leg nextLeg is null, so the nearest leg is kept even on arrival.
        if (distanceToDestination <= DESTINATION_PROXIMITY_THRESHOLD_METERS) {
            val nextLeg = nearestLeg.nextLeg(trip)
            if (nextLeg != null) {
                return nextLeg
            }
        }

        return nearestLeg
    }

    companion object {
        const val DESTINATION_PROXIMITY_THRESHOLD_METERS = 50
    }
}
