/*
 * Declares how a UserMessage is built for one Instruction. The full instruction list, that
 * instruction's index and a Coordinate are also passed, so neighbouring instructions are within
 * reach.
 */
package com.siemens.live.navigation.core.domain.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.trip.Coordinate

interface GetOffOrChangeMessageGenerator {
    fun generateGetOffChangeMessage(
        instruction: Instruction,
        instructionList: List<Instruction>,
        instructionIndex: Int,
        coordinate: Coordinate
    ): UserMessage?
}
