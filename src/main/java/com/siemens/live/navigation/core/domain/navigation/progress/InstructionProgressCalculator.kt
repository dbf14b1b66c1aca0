/*
 * Declares a single-method contract that turns a trip, its active instruction, the nearest leg and
 * the current coordinate into a Float progress value for that instruction.
 */
package com.siemens.live.navigation.core.domain.navigation.progress

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip

/**
 * Because it is a fun interface, an implementation can be given as a Kotlin lambda.
 */
fun interface InstructionProgressCalculator {
    /**
     * @param trip is the trip state as it was at the time of the last NavigationState.
     * @param instruction is the instruction which was active, as last seen in the NavigationState.
     */
    fun calculateInstructionProgress(
        trip: Trip,
        instruction: Instruction,
        nearestLeg: NearestLeg,
        coordinate: Coordinate,
    ): Float
}
