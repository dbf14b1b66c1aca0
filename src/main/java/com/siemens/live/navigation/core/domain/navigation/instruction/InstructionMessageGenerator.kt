/*
 * Declares how one InstructionMessage is produced from a Leg, an InstructionTimeline and an
 * InstructionType. The message is returned directly, so this contract has no error channel.
 */
package com.siemens.live.navigation.core.domain.navigation.instruction

import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.message.InstructionMessage
import com.siemens.live.navigation.core.domain.model.trip.Leg

interface InstructionMessageGenerator {
    fun generateInstructionMessage(leg: Leg, timeline: InstructionTimeline, instructionType: InstructionType): InstructionMessage?
}
