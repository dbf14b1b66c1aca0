/*
 * Declares the broadest message builder. It takes the start time, the Trip, all instructions, the
 * current LegIndexInstructionType and index, and a Coordinate, and returns one UserMessage.
 */
package com.siemens.live.navigation.core.domain.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip

interface OnRouteMessageGenerator {
    /**
     * Its parameters cover every input that RunningLateChecker and TripStartsSoonChecker take.
     */
    fun generateMessage(
        startedAt: Long,
        trip: Trip,
        instructionList: List<Instruction>,
        legIndexInstructionType: LegIndexInstructionType,
        instructionIndex: Int,
        coordinate: Coordinate
    ): UserMessage?
}
