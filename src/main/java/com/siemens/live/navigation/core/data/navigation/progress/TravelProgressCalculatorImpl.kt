/*
 * Builds a TravelProgress from two values for the same position. The first is the share of the
 * whole trip already covered, computed here from the remaining trip distance. The second is the
 * active instruction's progress, delegated to InstructionProgressCalculator. Both calculators get
 * the same trip, nearest leg and coordinate, so both values describe one position update.
 */
package com.siemens.live.navigation.core.data.navigation.progress

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.progress.TravelProgress
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.progress.InstructionProgressCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.TravelProgressCalculator
import com.siemens.live.navigation.core.domain.navigation.travel.TravelDistanceCalculator
import kotlin.math.round

internal class TravelProgressCalculatorImpl(
    private val travelDistanceCalculator: TravelDistanceCalculator,
    private val instructionProgressCalculator: InstructionProgressCalculator,
) : TravelProgressCalculator {
    /**
     * Calculates the current progress for the trip and the active instruction.
     *
     * - [TravelProgress.totalProgress] returns the relative trip progress. 1 means the trip is finished.
     *   This relative progress uses the given [totalTripDistance] as "total" distance.
     *
     * - [TravelProgress.instructionProgress] returns the progress to the current instruction's end point.
     */
    override fun calculateTravelProgress(
        trip: Trip,
        instruction: Instruction,
        totalTripDistance: Double,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): TravelProgress =
        TravelProgress(
            total = calculateTotalProgress(trip, totalTripDistance, nearestLeg, coordinate),
            currentInstruction =
                instructionProgressCalculator.calculateInstructionProgress(
                    trip,
                    instruction,
                    nearestLeg,
                    coordinate,
                ),
        )

    private fun calculateTotalProgress(
        trip: Trip,
        totalTripDistance: Double,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): Float {
        val remainingDistance =
            travelDistanceCalculator.calculateRemainingTripDistanceMeters(
                trip = trip,
                nearestLeg = nearestLeg,
                coordinate = coordinate,
            )
        // Computed in Float against the caller's totalTripDistance, not a length measured here: a
        // total of 12000 m with 3000 m remaining gives 9000 / 12000 = 0.75.
        val progress =
            (totalTripDistance.toFloat() - remainingDistance.toFloat()) / totalTripDistance.toFloat()
        // A remaining distance above the given total would give negative progress, so it is
        // clamped to 0.
        if (progress < 0.0F) {
            return 0.00F
        }

        // Rounded to two decimals the same way as instruction progress: 0.8349 becomes 83.49, then
        // 83, then 0.83.
        return round(progress * 100) / 100
    }
}
