/*
 * Emits a dismissible info message when the trip leg behind a public-transport instruction is
 * flagged as redirected, and returns null otherwise. The message carries the leg index and the
 * instruction's first product. Its id comes from UniqueMessageIdGenerator, built from the
 * instruction index and the content.
 */
package com.siemens.live.navigation.core.data.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.message.generator.LegRedirectedMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.UniqueMessageIdGenerator

class LegRedirectedMessageGeneratorImpl(
    private val uniqueMessageIdGenerator: UniqueMessageIdGenerator
) : LegRedirectedMessageGenerator {

    override fun generateLegRedirectedMessage(
        instruction: Instruction.PublicTransport,
        instructionIndex: Int,
        trip: Trip
    ): UserMessage? {
        // instruction.legIdx indexes trip.legs directly, so it must be in range.
        if (trip.legs[instruction.legIdx].isRedirected) {
            val userMessageContent = UserMessageContent.Info.LegRedirected(
                legIdx = instruction.legIdx,
                product = instruction.products?.firstOrNull()
            )
            return UserMessage.Dismissible(
                content = userMessageContent,
                id = uniqueMessageIdGenerator.generateUniqueId(
                    instructionIndex, userMessageContent
                )
            )
        }
        return null
    }
}
