/*
 * Picks at most one user message for the current point on the route by running a fixed chain of
 * checks and returning the first one that yields a message. Trip validation comes first. Then come
 * the trip-starts-soon reminder, the running-late warning and the get-on or get-off/change message
 * for the current instruction, and the leg-redirected notice comes last. Each step hands the
 * decision to an injected checker or generator, and this class only maps their results to
 * UserMessage types and orders them. No state is kept between calls; everything comes from the
 * arguments and the collaborators.
 */
package com.siemens.live.navigation.core.data.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.error.TripValidationError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.message.checker.RunningLateChecker
import com.siemens.live.navigation.core.domain.navigation.message.checker.TripStartsSoonChecker
import com.siemens.live.navigation.core.domain.navigation.message.generator.GetOffOrChangeMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.GetOnMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.LegRedirectedMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.OnRouteMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.UniqueMessageIdGenerator
import com.siemens.live.navigation.core.domain.navigation.trip.TripValidator
import com.siemens.live.navigation.core.domain.util.Result

class OnRouteMessageGeneratorImpl(
    private val uniqueMessageIdGenerator: UniqueMessageIdGenerator,
    private val tripStartsSoonChecker: TripStartsSoonChecker,
    private val runningLateChecker: RunningLateChecker,
    private val tripValidator: TripValidator,
    private val getOnMessageGenerator: GetOnMessageGenerator,
    private val getOffOrChangeMessageGenerator: GetOffOrChangeMessageGenerator,
    private val legRedirectedMessageGenerator: LegRedirectedMessageGenerator,
) : OnRouteMessageGenerator {
    /**
     * Returns null when no step produces a message. instructionIndex must be a valid position in
     * instructionList.
     */
    override fun generateMessage(
        startedAt: Long,
        trip: Trip,
        instructionList: List<Instruction>,
        legIndexInstructionType: LegIndexInstructionType,
        instructionIndex: Int,
        coordinate: Coordinate,
    ): UserMessage? {
        // The instruction is looked up once and passed to the later steps; an index outside the
        // list throws before any check runs.
        val instruction = instructionList[instructionIndex]

        // Messages are checked in priority order; the first non-null one wins.
        return generateInvalidMessage(trip, instructionList)
            ?: generateTripStartsSoonMessage(
                trip,
                startedAt,
                instruction,
                instructionIndex,
                coordinate,
            ) ?: generateRunningLateMessage(trip, legIndexInstructionType)
            ?: generateGetOnGetOffMessage(
                instruction,
                instructionList,
                instructionIndex,
                coordinate,
            ) ?: generateLegRedirectedMessage(
                instruction,
                instructionIndex,
                trip,
            )
    }

    /**
     * Any validation error always becomes a Permanent message with the SearchForAlternative
     * action, so a broken trip overrides every later check. A successful validation returns null
     * and lets the chain go on.
     */
    private fun generateInvalidMessage(
        trip: Trip,
        instructions: List<Instruction>,
    ): UserMessage? =
        when (val validateResult = tripValidator.validate(trip, instructions)) {
            is Result.Error ->
                UserMessage.Permanent(
                    when (val error = validateResult.error) {
                        is TripValidationError.InvalidLeg ->
                            UserMessageContent.Warning.InvalidLeg(error)

                        // The inner when has no else, so it must be exhaustive: InvalidLeg passes
                        // its error into the content, while InvalidTrip carries no payload.
                        TripValidationError.InvalidTrip -> UserMessageContent.Warning.InvalidTrip
                    },
                    UserMessageActionType.SearchForAlternative,
                )

            is Result.Success -> null
        }

    /**
     * Whether the trip starts soon is decided entirely by the checker, from the trip, the start
     * time, the current instruction, its index and the position.
     */
    private fun generateTripStartsSoonMessage(
        trip: Trip,
        startedAt: Long,
        instruction: Instruction,
        instructionIndex: Int,
        coordinate: Coordinate,
    ): UserMessage? =
        if (tripStartsSoonChecker.isTripStartingSoon(
                trip,
                startedAt,
                instruction,
                instructionIndex,
                coordinate,
            )
        ) {
            // The id depends only on the instruction index and this content, so the reminder at
            // the same instruction always gets the same id. The dismissible handler uses that id
            // to show each reminder once until it is reset.
            UserMessage.Dismissible(
                content = UserMessageContent.Reminder.TripStartsSoon,
                id =
                    uniqueMessageIdGenerator.generateUniqueId(
                        instructionIndex,
                        UserMessageContent.Reminder.TripStartsSoon,
                    ),
            )
        } else {
            null
        }

    /**
     * IndividualTransport instructions are passed to the get-on generator, and PublicTransport
     * instructions go to the get-off-or-change generator, which also receives the position. Any
     * other instruction type gives null, so the chain falls through to the redirect check.
     */
    private fun generateGetOnGetOffMessage(
        instruction: Instruction,
        instructionList: List<Instruction>,
        currentInstructionIndex: Int,
        coordinate: Coordinate,
    ): UserMessage? =
        when (instruction) {
            is Instruction.IndividualTransport ->
                getOnMessageGenerator.generateGetOnMessage(
                    instruction,
                    instructionList,
                    currentInstructionIndex,
                )

            is Instruction.PublicTransport ->
                getOffOrChangeMessageGenerator.generateGetOffChangeMessage(
                    instruction,
                    instructionList,
                    currentInstructionIndex,
                    coordinate,
                )

            else -> null
        }

    /**
     * This check depends only on the trip and the leg/instruction type, not on the position.
     * Unlike the reminder, the resulting Permanent message carries no id, and it offers a search
     * for an alternative.
     */
    private fun generateRunningLateMessage(
        trip: Trip,
        legIndexInstructionType: LegIndexInstructionType,
    ): UserMessage? =
        if (runningLateChecker.isRunningLate(trip, legIndexInstructionType)) {
            UserMessage.Permanent(
                content = UserMessageContent.Warning.RunningLate,
                action = UserMessageActionType.SearchForAlternative,
            )
        } else {
            null
        }

    /**
     * Only public transport instructions can produce a redirect notice. Because this step runs
     * last, the notice appears only when no higher-priority message applies.
     */
    private fun generateLegRedirectedMessage(
        instruction: Instruction,
        instructionIndex: Int,
        trip: Trip,
    ): UserMessage? =
        when (instruction) {
            is Instruction.PublicTransport ->
                legRedirectedMessageGenerator.generateLegRedirectedMessage(
                    instruction,
                    instructionIndex,
                    trip,
                )

            else -> null
        }
}
