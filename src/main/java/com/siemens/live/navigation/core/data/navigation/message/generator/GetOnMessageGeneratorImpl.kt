/*
 * Produces a reminder to board the next vehicle near the end of a walk to it. The next instruction
 * must be Boarding, the walk must be longer than 150 m in total, and at most 150 m of it may
 * remain, so short walks never get this reminder. The departure time prefers the real-time value
 * over the scheduled one. A message is produced only when the calculator reports a duration of
 * zero or more until that time.
 */
package com.siemens.live.navigation.core.data.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.nextInstruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.navigation.message.generator.GetOnMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.UniqueMessageIdGenerator
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator

class GetOnMessageGeneratorImpl(
    private val uniqueMessageIdGenerator: UniqueMessageIdGenerator,
    private val arrivalDepartureTimeDurationCalculator: ArrivalDepartureTimeDurationCalculator
) : GetOnMessageGenerator {

    override fun generateGetOnMessage(
        instruction: Instruction.IndividualTransport,
        instructionList: List<Instruction>,
        currentInstructionIndex: Int
    ): UserMessage? {
        val nextInstruction = instructionList.nextInstruction(currentInstructionIndex)
        if (nextInstruction !is Instruction.Boarding) return null

        val distanceInMeter = instruction.distanceInMeter
        // For example, a 400 m walk with 120 m left qualifies. A 100 m walk never does, and a 400
        // m walk with 200 m left does not qualify yet. A null distance yields null.
        if (distanceInMeter == null ||
            distanceInMeter <= GET_ON_THRESHOLD_METERS
        ) return null
        val remainingDistanceInMeter = instruction.remainingDistanceInMeter
        if (remainingDistanceInMeter == null ||
            remainingDistanceInMeter > GET_ON_THRESHOLD_METERS
        ) return null

        val time = nextInstruction.departureInfo.realTime
            ?: nextInstruction.departureInfo.scheduled

        // The duration is narrowed to Int before the sign check. The return inside this inline let
        // exits generateGetOnMessage directly.
        arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(time)
            ?.toInt()?.let { durationFromNowMillis ->
                if (durationFromNowMillis >= 0) {
                    val userMessageContent = UserMessageContent.Reminder.GetOnAt(
                        nextLegIdx = nextInstruction.legIdx,
                        product = nextInstruction.boardingProduct,
                        direction = nextInstruction.direction,
                        departureTime = nextInstruction.departureInfo
                    )

                    return UserMessage.Dismissible(
                        content = userMessageContent,
                        uniqueMessageIdGenerator.generateUniqueId(currentInstructionIndex, userMessageContent)
                    )
                }
            }
        // This is reached when the duration is null or negative.
        return null
    }

    companion object {
        private const val GET_ON_THRESHOLD_METERS = 150
    }
}
