/*
 * Detects arrival only after the location has stayed within a radius of the destination for a
 * dwell time. The first moment inside the radius is kept in reachedStartTime. Each call either
 * starts or keeps that timer when inside the radius, or clears it when outside, and reset also
 * clears it.
 */
package com.siemens.live.navigation.core.data.navigation.trip

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.trip.TripDestinationValidator
import com.siemens.live.navigation.core.domain.util.TimeProvider

class TripDestinationValidatorImpl(
    private val geoDistanceCalculator: GeoDistanceCalculator,
    private val timeProvider: TimeProvider
) : TripDestinationValidator {

    /**
     * Null means the last location checked was not inside the radius.
     */
    private var reachedStartTime: Long? = null

    /**
     * Returns true when the user has been within [DESTINATION_REACHED_RADIUS_METERS]
     * of the destination for at least [ARRIVAL_RADIUS_MS] ms.
     *
     * @param trip the current trip
     * @param location the user's current location
     * @return true if the destination is reached within radius for the required duration
     */
    override fun hasReachedDestination(trip: Trip, location: TravelLocation): Boolean {
        // The destination comes from the trip's destination coordinate, or else from the last
        // point of the last leg. When neither exists, the method returns false.
        val destinationCoordinate =
            trip.destination.coordinate ?: trip.legs.lastOrNull()?.coordinates?.lastOrNull() ?: return false
        val distance = geoDistanceCalculator.calculateDistanceBetweenInMeter(
            destinationCoordinate, location.coordinate
        )

        val now = timeProvider.nowMs()

        return if (distance <= DESTINATION_REACHED_RADIUS_METERS) {
            // The first entry time is kept across calls; entering at now = 1000 returns false
            // until a call at now = 6000 or later.
            reachedStartTime = reachedStartTime ?: now
            (now - reachedStartTime!!) >= ARRIVAL_RADIUS_MS
        } else {
            // Leaving the radius restarts the dwell time from zero on the next entry.
            reachedStartTime = null
            false
        }
    }

    override fun reset() {
        reachedStartTime = null
    }

    private companion object {
        private const val ARRIVAL_RADIUS_MS = 5_000L
        private const val DESTINATION_REACHED_RADIUS_METERS = 50.0
    }
}
