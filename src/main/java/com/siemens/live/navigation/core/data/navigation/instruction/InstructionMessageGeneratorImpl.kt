/*
 * Decides whether an instruction carries a message, and builds it from LegValidator's result for
 * the leg. Past instructions never get a message. Otherwise the leg is validated on every call. A
 * null result gives no message and a redirection always gives one. An invalid leg gives one unless
 * it is a NOT_REACHABLE error on a CURRENT public or individual transport instruction.
 */
package com.siemens.live.navigation.core.data.navigation.instruction

import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.leg.InvalidLegErrorType
import com.siemens.live.navigation.core.domain.model.navigation.leg.LegValidationResult
import com.siemens.live.navigation.core.domain.model.navigation.message.InstructionMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.toInstructionMessage
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.leg.LegValidator

/**
 * Implementation of [InstructionMessageGenerator] that handles validation and formatting of instruction messages.
 *
 * @property legValidator Service to validate leg data
 */
internal class InstructionMessageGeneratorImpl(
    private val legValidator: LegValidator,
) : InstructionMessageGenerator {

    /**
     * Generates an instruction message based on leg validation results and timeline.
     *
     * @param leg The leg containing instruction information
     * @param timeline The timeline type of the instruction
     * @param instructionType The type of the instruction
     * @return An instruction message if needed, null when there is no validation result or for past timelines
     */
    override fun generateInstructionMessage(
        leg: Leg,
        timeline: InstructionTimeline,
        instructionType: InstructionType
    ): InstructionMessage? {
        // no instruction message for past instructions
        if (timeline == InstructionTimeline.PAST) {
            // Returning before validation means past legs are never validated.
            return null
        }

        // The result is bound to a name so each branch can read its error type or turn it into a
        // message.
        return when (val result = legValidator.validateLeg(leg)) {
            null -> {
                // No validation result, no message needed
                null
            }

            is LegValidationResult.Invalid -> {
                // The message is suppressed only when all three conditions hold. A NOT_REACHABLE
                // leg still gets a message on an UPCOMING public transport instruction, or on a
                // CURRENT boarding or transfer instruction.
                if (
                    timeline == InstructionTimeline.CURRENT &&
                    listOf(InstructionType.PUBLIC_TRANSPORT, InstructionType.INDIVIDUAL_TRANSPORT).contains(instructionType) &&
                    result.errorType == InvalidLegErrorType.NOT_REACHABLE
                ) {
                    // Don't show NOT_REACHABLE errors for current timeline transport instructions
                    null
                } else {
                    // Generate appropriate error message based on error type
                    result.toInstructionMessage()
                }
            }

            is LegValidationResult.Redirected -> {
                // Generate redirection message
                result.toInstructionMessage()
            }
        }
    }
}
