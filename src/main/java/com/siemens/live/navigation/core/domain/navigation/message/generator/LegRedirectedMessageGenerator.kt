/*
 * Declares message building for a PublicTransport instruction from its index and the whole Trip,
 * with no instruction list. The result is a UserMessage.
 */
package com.siemens.live.navigation.core.domain.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.trip.Trip

interface LegRedirectedMessageGenerator {
    fun generateLegRedirectedMessage(
        instruction: Instruction.PublicTransport,
        instructionIndex: Int,
        trip: Trip
    ): UserMessage?
}
