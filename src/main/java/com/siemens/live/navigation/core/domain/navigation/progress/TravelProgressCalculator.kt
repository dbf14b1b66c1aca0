/*
 * Declares a single-method contract that combines a trip, its active instruction, the total trip
 * distance, the nearest leg and the current coordinate into a TravelProgress result.
 */
package com.siemens.live.navigation.core.domain.navigation.progress

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.progress.TravelProgress
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip

/**
 * Unlike InstructionProgressCalculator, this contract takes totalTripDistance as a parameter, so
 * the caller supplies it.
 */
fun interface TravelProgressCalculator {
    /**
     * @param trip is the trip state as it was at the time of the last NavigationState.
     * @param instruction is the instruction which was active, as last seen in the NavigationState.
     */
    fun calculateTravelProgress(
        trip: Trip,
        instruction: Instruction,
        totalTripDistance: Double,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): TravelProgress
}
