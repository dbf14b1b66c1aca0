/*
 * Computes the distance left along the route path, both for the whole trip in meters as a Double
 * and for a single leg in meters as a nullable Int. Both methods take the nearest leg, which may
 * be null, and the current coordinate.
 */
package com.siemens.live.navigation.core.domain.navigation.travel

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.Trip

/**
 * Trip distance is always returned as a Double, while the leg result is a nullable Int that
 * callers must handle.
 */
interface TravelDistanceCalculator {

    /**
     * Calculates the user's current distance to the destination along the defined path.
     * @param trip is the trip state as it was at the time of the last NavigationState.
     */
    fun calculateRemainingTripDistanceMeters(
        trip: Trip,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): Double

    /**
     * Calculates the remaining leg distance to the destination along the defined path.
     * @param trip is the trip state as it was at the time of the last NavigationState.
     * @param leg is the leg which was active, as last seen in the NavigationState.
     */
    fun calculateRemainingLegDistanceMeters(
        trip: Trip,
        leg: Leg,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): Int?
}
