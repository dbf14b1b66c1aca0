/*
 * Declares message building for an IndividualTransport instruction only, with the instruction list
 * and the current index as context. The result is a UserMessage.
 */
package com.siemens.live.navigation.core.domain.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage

interface GetOnMessageGenerator {
    fun generateGetOnMessage(
        instruction: Instruction.IndividualTransport,
        instructionList: List<Instruction>,
        currentInstructionIndex: Int
    ): UserMessage?
}
