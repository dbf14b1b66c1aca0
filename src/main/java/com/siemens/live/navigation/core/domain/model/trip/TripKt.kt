/*
 * Extension helpers on Trip that look up neighbouring legs by index and fill in leg distances from
 * coordinates. Each helper returns null or a new Trip and never mutates the receiver.
 */
@file:JvmName("TripKt")

package com.siemens.live.navigation.core.domain.model.trip

import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator

/**
 * Returns the next leg after the leg at [index], or null when no next leg exists.
 */
public fun Trip.nextLeg(index: Int): Leg? =
    legs.getOrNull(index + 1)

/**
 * Returns the previous leg before the leg at [index], or null when no previous leg exists.
 */
public fun Trip.previousLeg(index: Int): Leg? =
    legs.getOrNull(index - 1)

/**
 * Fills missing or non-positive distances using coordinate-based calculation when needed.
 */
public fun Trip.updateLegDistances(
    geoDistanceCalculator: GeoDistanceCalculator
): Trip {
    // A positive distance is kept as it is. A zero, negative or null distance is replaced by the
    // coordinate length converted with toInt, so a Double of 1234.9 becomes 1234. The distance
    // stays null when the leg has no coordinates.
    val enrichedLegs = legs.map { currentLeg ->
        val calculatedDistance = currentLeg.distance
            ?.takeIf { it > 0 }
            ?: currentLeg.coordinates
                ?.let { coordinates ->
                    geoDistanceCalculator.calculateLengthInMeter(coordinates).toInt()
                }
        currentLeg.copy(distance = calculatedDistance)
    }

    // The trip is copied, so polyline is recomputed from the enriched legs.
    return copy(legs = enrichedLegs)
}
