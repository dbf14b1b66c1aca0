/*
 * Estimates the remaining duration in milliseconds from the covered duration, the covered distance
 * and the remaining distance. The result is nullable, so callers must handle the case where no
 * estimate is returned.
 */
package com.siemens.live.navigation.core.domain.navigation.walking

interface IndividualTransportDurationCalculator {
    /**
     * Calculates the remaining duration for individual transport based on the distance covered and remaining.
     *
     * @param duration The duration in milliseconds of covered leg distance.
     * @param distance in meters of covered leg distance.
     * @param remainingDistance in meters of leg distance.
     * @return The estimated remaining duration in milliseconds.
     */
    fun calculateRemainingDuration(duration: Long, distance: Int, remainingDistance: Int): Long?
}
