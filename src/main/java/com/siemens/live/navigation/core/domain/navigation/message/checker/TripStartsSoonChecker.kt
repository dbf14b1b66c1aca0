/*
 * Declares a Boolean test of whether the trip starts soon. It uses the Trip, a startedAt Long, the
 * current Instruction with its index, and a Coordinate.
 */
package com.siemens.live.navigation.core.domain.navigation.message.checker

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip

interface TripStartsSoonChecker {
    fun isTripStartingSoon(
        trip: Trip,
        startedAt: Long,
        instruction: Instruction,
        currentInstructionIndex: Int,
        coordinate: Coordinate
    ): Boolean
}
