/*
 * Splits a trip into per-leg shares of its whole length. Each leg gets its fraction of the trip,
 * the fraction reached at its end, and its stop positions from StopLegProgressRatioCalculator.
 * Trip length comes from the trip polyline. Leg lengths come from each leg's own coordinates, or
 * from its distance when coordinates are missing.
 */
package com.siemens.live.navigation.core.data.navigation.progress

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.leg.LegTripProgressRatio
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.LegTripProgressRatioCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.StopLegProgressRatioCalculator

internal class LegTripProgressRatioCalculatorImpl(
    private val geoDistanceCalculator: GeoDistanceCalculator,
    private val stopLegProgressRatioCalculator: StopLegProgressRatioCalculator,
) : LegTripProgressRatioCalculator {
    override fun calculateLegProgresses(
        trip: Trip,
        instructions: List<Instruction>,
    ): List<LegTripProgressRatio> {
        val tripLength =
            geoDistanceCalculator.calculateLengthInMeter(
                coordinates = trip.polyline,
            )

        var accumulatedDistanceForwards = 0.0

        val legProgresses = mutableListOf<LegTripProgressRatio>()

        trip.legs.forEach { leg ->
            val coordinates = leg.coordinates
            // Without coordinates only a positive distance counts; a null, zero or negative
            // distance becomes 0 and gives the leg a zero share.
            val legLength =
                if (coordinates != null) {
                    geoDistanceCalculator.calculateLengthInMeter(coordinates)
                } else {
                    leg.distance?.takeIf {
                        it > 0
                    }?.toDouble() ?: 0.0
                }

            // A zero-length polyline would mean dividing by zero, so every leg then gets a 0
            // share.
            val legLengthRatio =
                if (tripLength == 0.0) {
                    0.0
                } else {
                    legLength.div(tripLength)
                }

            // A running sum that includes this leg, so cumulatedPosition marks the leg's end: legs
            // of 2000, 5000 and 3000 m on a 10000 m trip give lengths 0.2, 0.5 and 0.3 and
            // positions 0.2, 0.7 and 1.0.
            accumulatedDistanceForwards += legLengthRatio

            legProgresses +=
                LegTripProgressRatio(
                    legLengthRatio = legLengthRatio.toFloat(),
                    cumulativeTripRatio = accumulatedDistanceForwards.toFloat(),
                    stopRatios =
                        stopLegProgressRatioCalculator.calculateStopProgressRatio(
                            leg = leg,
                        ),
                )
        }
        return legProgresses
    }
}
