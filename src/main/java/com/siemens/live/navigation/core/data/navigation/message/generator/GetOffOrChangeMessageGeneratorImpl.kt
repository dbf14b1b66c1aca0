/*
 * Builds a dismissible reminder to leave a public-transport vehicle once the user is close to its
 * destination. It applies only to public-transport instructions whose next instruction is
 * individual transport, a transfer or a station exit. DestinationProximityCalculator judges
 * closeness from the instruction's stops and the current coordinate. A following transfer produces
 * ChangeAt and the other two types produce GetOffAt. Both carry the instruction's leg index and
 * destination, with an id that UniqueMessageIdGenerator builds from the instruction index and the
 * content.
 */
package com.siemens.live.navigation.core.data.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.nextInstruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.navigation.message.generator.GetOffOrChangeMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.UniqueMessageIdGenerator
import com.siemens.live.navigation.core.domain.navigation.stop.DestinationProximityCalculator

class GetOffOrChangeMessageGeneratorImpl(
    private val uniqueMessageIdGenerator: UniqueMessageIdGenerator,
    private val destinationProximityCalculator: DestinationProximityCalculator
) : GetOffOrChangeMessageGenerator {

    override fun generateGetOffChangeMessage(
        instruction: Instruction,
        instructionList: List<Instruction>,
        instructionIndex: Int,
        coordinate: Coordinate
    ): UserMessage? {
        if (instruction !is Instruction.PublicTransport) return null

        // If there is no next instruction, a null value fails all three type checks below, so no
        // message is produced.
        val nextInstruction = instructionList.nextInstruction(instructionIndex)
        if (
            nextInstruction !is Instruction.IndividualTransport &&
            nextInstruction !is Instruction.Transfer &&
            nextInstruction !is Instruction.ExitStation
        ) return null

        return generateMessage(instruction, nextInstruction, instructionIndex, coordinate)
    }

    private fun generateMessage(
        publicTransportInstruction: Instruction.PublicTransport,
        nextInstruction: Instruction?,
        currentInstructionIndex: Int,
        coordinate: Coordinate
    ): UserMessage? {
        // Until the user is near the destination, nothing is produced, whatever the next
        // instruction is.
        if (!destinationProximityCalculator.isCloseToDestination(
                publicTransportInstruction.stops,
                coordinate
            )
        ) {
            return null
        }

        // Only a transfer yields ChangeAt, while ExitStation and IndividualTransport both fall
        // through to GetOffAt.
        val userMessageContent = if (nextInstruction is Instruction.Transfer) {
            UserMessageContent.Reminder.ChangeAt(
                legIdx = publicTransportInstruction.legIdx,
                destination = publicTransportInstruction.destination
            )
        } else {
            UserMessageContent.Reminder.GetOffAt(
                legIdx = publicTransportInstruction.legIdx,
                destination = publicTransportInstruction.destination
            )
        }
        // The id is built from the instruction index together with the chosen content.
        return UserMessage.Dismissible(
            userMessageContent,
            uniqueMessageIdGenerator.generateUniqueId(currentInstructionIndex, userMessageContent)
        )
    }
}
