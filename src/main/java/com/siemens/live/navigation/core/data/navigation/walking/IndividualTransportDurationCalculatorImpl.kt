/*
 * Estimates the minutes left on an individual-transport leg. It derives an average speed from the
 * leg's total distance and duration, applies it to the remaining distance, and never returns more
 * than the original duration.
 */
package com.siemens.live.navigation.core.data.navigation.walking

import com.siemens.live.navigation.core.domain.navigation.walking.IndividualTransportDurationCalculator

class IndividualTransportDurationCalculatorImpl : IndividualTransportDurationCalculator {

    override fun calculateRemainingDuration(duration: Long, distance: Int, remainingDistance: Int): Long? {
        if (duration <= 0)
            return null

        // Duration is in minutes, so it is multiplied by 60 to get seconds; 1200 m over 10 min
        // gives 2 m/s, and 600 m remaining then rounds to 5 min.
        val speed = distance.toDouble() / (duration * 60)
        val calcDuration = calculateAverageDurationInMinutes(remainingDistance, speed)

        return if (calcDuration > duration) duration else calcDuration
    }

    private fun calculateAverageDurationInMinutes(distanceInMeters: Int, speedMetersPerSecond: Double): Long =
        // rounds to the closest integer, ties to even
        kotlin.math.round(distanceInMeters / speedMetersPerSecond / 60).toLong()
}
