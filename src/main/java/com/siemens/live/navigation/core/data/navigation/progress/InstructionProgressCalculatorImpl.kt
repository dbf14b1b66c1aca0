/*
 * Turns the user's position into a 0–1 progress value for the active instruction. It looks up the
 * instruction's leg and, for the types that track progress, compares the leg's remaining distance
 * with its full distance. The remaining distance comes from the injected TravelDistanceCalculator.
 * The result is clamped at 0 from below and rounded to two decimals.
 */
package com.siemens.live.navigation.core.data.navigation.progress

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.progress.InstructionProgressCalculator
import com.siemens.live.navigation.core.domain.navigation.travel.TravelDistanceCalculator
import kotlin.math.round

/**
 * Calculates the progress for the active instruction.
 *
 * This calculator only returns the progress for certain instruction types. For other instruction types it will
 * return 0f. Progressable instruction types:
 *
 * - [Instruction.IndividualTransport] returns the relative progress to the end of the leg
 * - [Instruction.PublicTransport] returns the relative progress to the end of the leg
 * - [Instruction.Transfer] returns 0f if leg type is PUBLIC_TRANSPORT. Otherwise, returns the relative progress
 *   to the end of the leg.
 * - [Instruction.Boarding] returns 0f
 * - [Instruction.ExitStation] returns 0f
 */
class InstructionProgressCalculatorImpl(
    private val travelDistanceCalculator: TravelDistanceCalculator,
) : InstructionProgressCalculator {
    override fun calculateInstructionProgress(
        trip: Trip,
        instruction: Instruction,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): Float {
        // Precondition: instruction.legIdx must be a valid index into trip.legs, otherwise this
        // throws before any type check.
        val leg = trip.legs[instruction.legIdx]
        return when (instruction) {
            is Instruction.Boarding -> 0.0F
            is Instruction.ExitStation -> 0.0F
            is Instruction.IndividualTransport ->
                calculateProgress(
                    trip,
                    leg,
                    nearestLeg,
                    coordinate,
                )

            is Instruction.PublicTransport ->
                calculateProgress(
                    trip,
                    leg,
                    nearestLeg,
                    coordinate,
                )

            is Instruction.Transfer -> {
                if (leg.type == LegType.PUBLIC_TRANSPORT) {
                    0.0F
                } else {
                    calculateProgress(
                        trip,
                        leg,
                        nearestLeg,
                        coordinate,
                    )
                }
            }
        }
    }

    /**
     * Progress is the covered share of the leg, (legDistance - remaining) / legDistance; a 3000 m
     * leg with 1000 m remaining gives 2000 / 3000 ≈ 0.6667, which rounds to 0.67.
     */
    private fun calculateProgress(
        trip: Trip,
        leg: Leg,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): Float {
        val remainingDistance =
            travelDistanceCalculator.calculateRemainingLegDistanceMeters(
                trip,
                leg,
                nearestLeg,
                coordinate,
            )

        val legDistance = leg.distance

        // If for some reason remaining distance or leg distance is null, 0
        // is probably better than to return a runtime exception
        return if (remainingDistance == null || legDistance == null || legDistance <= 0) {
            // Also returned when the leg distance is zero or negative, which keeps the division
            // below from ever dividing by zero.
            0.00F
        } else {
            val progress = (legDistance - remainingDistance).toFloat() / legDistance.toFloat()
            // If more distance remains than the leg's length, the raw value is negative and is
            // clamped to 0 instead.
            if (progress < 0.0) {
                return 0.00F
            }
            // Scales to hundredths, rounds to the nearest whole number and scales back: 0.756
            // becomes 75.6, then 76, then 0.76.
            round(progress * 100) / 100
        }
    }
}
