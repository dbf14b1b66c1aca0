/*
 * Turns an ordered list of leg-index and instruction-type pairs into display instructions for the
 * trip in a NavigationContext. generateInstructions walks the list once. It gives each entry a
 * PAST, CURRENT or UPCOMING timeline from its position relative to currentIdx, then dispatches on
 * the type to one builder per instruction kind. The builders read platform, time, direction, route
 * and distance data from the leg and sometimes from its neighbouring legs. They hand parsing,
 * distance, duration, stop lookup, entrance/exit lookup and message text to the injected services.
 * Nothing is stored between calls, so every result comes only from the arguments.
 */
package com.siemens.live.navigation.core.data.navigation.instruction

import com.siemens.live.navigation.core.domain.model.navigation.NavigationContext
import com.siemens.live.navigation.core.domain.model.navigation.direction.toDirection
import com.siemens.live.navigation.core.domain.model.navigation.instruction.toIndividualTransportInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.PublicTransportInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.navigation.platform.toPlatformInfo
import com.siemens.live.navigation.core.domain.model.navigation.time.toArrivalDepartureTimeInfo
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.entrance_exit.EntranceExitFinder
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionGenerator
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.stop.StopFinder
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator
import com.siemens.live.navigation.core.domain.navigation.travel.TravelDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.walking.IndividualTransportDurationCalculator
import com.siemens.live.navigation.core.domain.util.DurationParser

/**
 * Implementation of [InstructionGenerator] that converts legs to various types of instructions.
 *
 * @property entranceExitFinder Service to find entrance/exit information for station-related instructions
 * @property individualTransportDurationCalculator Service to calculate transport durations
 * @property travelDistanceCalculator Service to calculate remaining distances for ongoing legs
 * @property durationParser Service to parse duration strings to milliseconds
 * @property stopFinder Service to find current stop index
 * @property arrivalDepartureTimeDurationCalculator Service to calculate time differences
 * @property instructionMessageGenerator Service to generate instruction messages
 */
internal class InstructionGeneratorImpl(
    private val entranceExitFinder: EntranceExitFinder,
    private val individualTransportDurationCalculator: IndividualTransportDurationCalculator,
    private val travelDistanceCalculator: TravelDistanceCalculator,
    private val durationParser: DurationParser,
    private val stopFinder: StopFinder,
    private val arrivalDepartureTimeDurationCalculator: ArrivalDepartureTimeDurationCalculator,
    private val instructionMessageGenerator: InstructionMessageGenerator,
) : InstructionGenerator {

    /**
     * Returns one instruction per entry of legInstructionsTypes, in the same order. currentIdx is
     * a position in that list, not a leg index, and -1 means navigation has not started. Every
     * legIndex must be a valid index into trip.legs, because it is read with plain indexing. When
     * hasDestinationReached is true, every instruction is PAST whatever currentIdx is.
     */
    override fun generateInstructions(
        navigationContext: NavigationContext,
        currentIdx: Int,
        legInstructionsTypes: List<LegIndexInstructionType>,
        hasDestinationReached: Boolean
    ): List<Instruction> {
        // Read once, so every entry is built against the same trip and location.
        val trip = navigationContext.trip
        val location = navigationContext.location

        // instructionIdx is the entry's position in the list. It decides the timeline and, for
        // public transport, whether the type is DESTINATION, ALIGHT or TRANSFER.
        return legInstructionsTypes.mapIndexed { instructionIdx, legIdxInstructionType ->
            val legIndex = legIdxInstructionType.legIdx
            val instructionType = legIdxInstructionType.type
            val leg = trip.legs[legIndex]
            val timeLine = getTimeline(instructionIdx, currentIdx, hasDestinationReached)


            // This when is the lambda's value, so it must cover every InstructionType; a new type
            // needs a new branch here.
            when (instructionType) {
                InstructionType.BOARDING -> toBoardingInstruction(leg, timeLine)
                // The exit's destination comes from the previous leg, which is null for the first
                // leg.
                InstructionType.EXIT_STATION -> toExitStationInstruction(
                    leg = leg,
                    timeline = timeLine,
                    previousLeg = previousLeg(trip, legIndex)
                )

                // A transfer may take its origin, product and direction from the following leg,
                // which is null for the last leg.
                InstructionType.TRANSFER -> toTransferInstruction(
                    leg = leg,
                    timeline = timeLine,
                    nextLeg = nextLeg(trip, legIndex)
                )

                // Trip, location and nearestLeg are used only to estimate what remains of a
                // CURRENT leg.
                InstructionType.INDIVIDUAL_TRANSPORT -> toIndividualTransportInstruction(
                    leg = leg,
                    timeline = timeLine,
                    trip = trip,
                    nextLeg = nextLeg(trip, legIndex),
                    travelLocation = location,
                    nearestLeg = navigationContext.nearestLeg,
                )

                // The builder gets the full list and this entry's position so it can check whether
                // any later public-transport entries follow.
                InstructionType.PUBLIC_TRANSPORT -> toPublicTransportInstruction(
                    leg = leg,
                    legInstructionsTypes = legInstructionsTypes,
                    legTypeIndex = instructionIdx,
                    timeline = timeLine,
                    travelLocation = location
                )
            }
        }
    }


    /**
     * Returns current timeline type compared to [currentIdx]
     */
    private fun getTimeline(
        index: Int,
        currentIdx: Int,
        isDestinationReached: Boolean = false
    ): InstructionTimeline {
        // Reaching the destination overrides the index comparison: everything becomes PAST, even
        // when currentIdx is -1.
        if (isDestinationReached) {
            return InstructionTimeline.PAST
        }

        return when {
            /**
             * if navigation just start [currentIdx] will
             * be -1, then all instruction are upcoming
             */
            currentIdx == -1 -> InstructionTimeline.UPCOMING
            // Example: with currentIdx 3, index 3 is CURRENT, index 1 is PAST and index 5 is
            // UPCOMING.
            index == currentIdx -> InstructionTimeline.CURRENT
            index < currentIdx -> InstructionTimeline.PAST
            else -> InstructionTimeline.UPCOMING
        }
    }

    /**
     * Gets the next leg in the trip sequence.
     *
     * @param trip The trip containing all legs
     * @param legIdx The index of the current leg
     * @return The next leg if available, null otherwise
     */
    private fun nextLeg(trip: Trip, legIdx: Int): Leg? {
        val nextLegIdx = legIdx + 1
        // getOrNull returns null past the last leg instead of throwing.
        return trip.legs.getOrNull(nextLegIdx)
    }

    /**
     * Gets the previous leg in the trip sequence.
     *
     * @param trip The trip containing all legs
     * @param legIdx The index of the current leg
     * @return The previous leg if available, null otherwise
     */
    private fun previousLeg(trip: Trip, legIdx: Int): Leg? {
        val previousLegIdx = legIdx - 1
        // For the first leg the index is -1, and getOrNull returns null.
        return trip.legs.getOrNull(previousLegIdx)
    }

    /**
     * Checks if this is the last public transport instruction in the sequence.
     *
     * @param legInstructionsTypes List of all leg instruction types
     * @param currentIndex The index of the current instruction type
     * @return true if this is the last public transport instruction, false otherwise
     */
    private fun isLastPublicTransport(
        legInstructionsTypes: List<LegIndexInstructionType>,
        currentIndex: Int
    ): Boolean {
        // Only entries after currentIndex are scanned, so the current entry is not counted.
        // Example: for types [PUBLIC_TRANSPORT, EXIT_STATION, PUBLIC_TRANSPORT,
        // INDIVIDUAL_TRANSPORT], index 0 finds one at 2 and gives false, while index 2 finds none
        // and gives true.
        for (i in (currentIndex + 1) until legInstructionsTypes.size) {
            if (legInstructionsTypes[i].type == InstructionType.PUBLIC_TRANSPORT) return false
        }
        return true
    }

    /**
     * Converts a leg to a Boarding instruction.
     *
     * @param leg The leg containing boarding information
     * @param timeline The timeline type of this instruction
     * @return A Boarding instruction with all relevant information
     */
    private fun toBoardingInstruction(leg: Leg, timeline: InstructionTimeline): Instruction.Boarding {
        // Platform, arrival/departure times and time from now all come from the leg's origin. The
        // product is the first of leg.products, or null when products is null.
        return Instruction.Boarding(
            legIdx = leg.idx,
            timeline = timeline,
            message = instructionMessageGenerator.generateInstructionMessage(
                leg, timeline, InstructionType.BOARDING
            ),
            boardingProduct = leg.products?.firstOrNull(),
            direction = leg.direction,
            platformInfo = leg.origin.toPlatformInfo(),
            departureInfo = leg.origin.toArrivalDepartureTimeInfo(),
            durationUntilDepartureInMillis = arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(leg.origin)
        )
    }

    /**
     * Converts a leg to an ExitStation instruction.
     *
     * @param leg The leg containing exit station information
     * @param timeline The timeline type of this instruction
     * @param previousLeg The previous leg to get destination information
     * @return An ExitStation instruction with all relevant information
     */
    private fun toExitStationInstruction(
        leg: Leg,
        timeline: InstructionTimeline,
        previousLeg: Leg?
    ): Instruction.ExitStation {
        // No message is generated for exit instructions. The exit is looked up from the leg's
        // route segments, which may be null.
        return Instruction.ExitStation(
            legIdx = leg.idx,
            timeline = timeline,
            exit = entranceExitFinder.findExit(leg.gisRoute?.segments),
            destination = previousLeg?.destination,
            message = null,
            directions = leg.gisRoute?.segments.orEmpty().map { it.toDirection() },
        )
    }

    /**
     * Converts a leg to an IndividualTransport instruction.
     *
     * @param leg The leg containing transport information
     * @param timeline The timeline type of this instruction
     * @param trip The complete trip information
     * @param nextLeg The next leg in the sequence
     * @param travelLocation Current travel location for distance calculations
     * @param nearestLeg The nearest leg information
     * @return An IndividualTransport instruction with all relevant information
     */
    private fun toIndividualTransportInstruction(
        leg: Leg,
        timeline: InstructionTimeline,
        trip: Trip,
        nextLeg: Leg?,
        travelLocation: TravelLocation?,
        nearestLeg: NearestLeg?,
    ): Instruction.IndividualTransport {
        // Maps the leg's own type to the individual-transport variant shown to the user.
        val type = leg.type.toIndividualTransportInstructionType()
        // Set only when the following leg is public transport; the equality check also makes
        // nextLeg non-null inside the branch.
        val nextProduct = if (nextLeg?.type == LegType.PUBLIC_TRANSPORT) nextLeg.products?.firstOrNull()
        else null

        // What remains depends on the timeline: PAST has nothing left, UPCOMING has the whole leg
        // left, and CURRENT gets a live estimate.
        val (remainingDistanceMeters, remainingDurationMillis) = when (timeline) {
            // A finished leg reports zero metres and zero milliseconds remaining.
            InstructionTimeline.PAST -> 0 to 0L
            InstructionTimeline.CURRENT -> {
                // Remaining distance needs both a coordinate and a nearestLeg, and stays null if
                // either is missing. The takeIf guard is what lets nearestLeg!! below succeed.
                val remainingDistance = travelLocation
                    ?.coordinate
                    ?.takeIf { nearestLeg != null }
                    ?.let { coordinate ->
                        travelDistanceCalculator.calculateRemainingLegDistanceMeters(
                            trip = trip,
                            leg = leg,
                            nearestLeg = nearestLeg!!,
                            coordinate = coordinate
                        )
                    }

                // Parsed full leg duration, or null when the leg has no duration string.
                val duration = leg.duration?.let(durationParser::parseDuration)
                // Remaining duration is computed only when remaining distance, parsed duration and
                // leg distance are all present, which is why the !! below hold. Otherwise it is
                // null, as is a null remaining distance.
                remainingDistance to (remainingDistance
                    ?.takeIf { duration != null }
                    ?.takeIf { leg.distance != null }
                    ?.let {
                        // The calculator gets the full parsed leg duration, the leg's total metres
                        // and the metres still to go.
                        individualTransportDurationCalculator.calculateRemainingDuration(
                            duration = duration!!,
                            distance = leg.distance!!,
                            remainingDistance = it,
                        )
                    })
            }

            InstructionTimeline.UPCOMING -> {
                // An upcoming leg reports its full distance and full parsed duration as remaining.
                leg.distance to leg.duration?.let { durationParser.parseDuration(it) }
            }
        }

        // totalDurationMillis is parsed again and does not depend on the timeline. isLastLeg is
        // true only when no leg follows in the trip.
        return Instruction.IndividualTransport(
            legIdx = leg.idx,
            timeline = timeline,
            type = type,
            product = leg.products?.firstOrNull(),
            distanceInMeter = leg.distance,
            boardingProduct = nextProduct,
            message = instructionMessageGenerator.generateInstructionMessage(
                leg, timeline, InstructionType.INDIVIDUAL_TRANSPORT
            ),
            remainingDistanceInMeter = remainingDistanceMeters,
            durationInMinutes = leg.duration?.let(durationParser::parseDuration),
            remainingDurationInMinutes = remainingDurationMillis,
            directions = leg.gisRoute?.segments.orEmpty().map { it.toDirection() },
            entrance = entranceExitFinder.findEntrance(leg.gisRoute?.segments),
            destination = leg.destination,
            isLastInstruction = nextLeg == null
        )
    }

    /**
     * Converts a leg to a PublicTransport instruction.
     *
     * @param leg The leg containing public transport information
     * @param timeline The timeline type of this instruction
     * @param legInstructionsTypes List of all leg instruction types
     * @param legTypeIndex Index of current leg type in the instructions list
     * @param travelLocation Current travel location for finding current stop
     * @return A PublicTransport instruction with all relevant information
     */
    private fun toPublicTransportInstruction(
        leg: Leg,
        timeline: InstructionTimeline,
        legInstructionsTypes: List<LegIndexInstructionType>,
        legTypeIndex: Int,
        travelLocation: TravelLocation?,
    ): Instruction.PublicTransport {
        // The checks run in order. The final entry in the list is always DESTINATION. Otherwise
        // the entry is ALIGHT when no later entry is public transport, and TRANSFER if one is.
        // Example: in [PUBLIC_TRANSPORT, EXIT_STATION, PUBLIC_TRANSPORT, INDIVIDUAL_TRANSPORT],
        // index 0 is TRANSFER and index 2 is ALIGHT; without the last entry, index 2 would be
        // DESTINATION.
        val type = when {
            // last instruction
            legTypeIndex == legInstructionsTypes.lastIndex -> {
                PublicTransportInstructionType.DESTINATION
            }

            // is last public transport
            isLastPublicTransport(legInstructionsTypes, legTypeIndex) -> {
                PublicTransportInstructionType.ALIGHT
            }

            // otherwise, in the middle of journey and it's a public transport instruction
            else -> {
                PublicTransportInstructionType.TRANSFER
            }
        }

        // The stop finder picks the current stop from the timeline, the leg's stops and the
        // location, which may be null.
        val currentStopIndex = stopFinder.findCurrentStopIndexByTimeline(timeline, leg.stops, travelLocation)

        return Instruction.PublicTransport(
            legIdx = leg.idx,
            timeline = timeline,
            message = instructionMessageGenerator.generateInstructionMessage(
                leg, timeline, InstructionType.PUBLIC_TRANSPORT
            ),
            type = type,
            products = leg.products,
            stops = leg.stops,
            currentStopIndex = currentStopIndex,
            destination = leg.destination,
        )
    }

    /**
     * Converts a leg to a Transfer instruction.
     *
     * @param leg The leg containing transfer information
     * @param timeline The timeline type of this instruction
     * @param nextLeg The next leg in the sequence
     * @return A Transfer instruction with all relevant information
     */
    private fun toTransferInstruction(
        leg: Leg,
        timeline: InstructionTimeline,
        nextLeg: Leg?
    ): Instruction.Transfer {
        // For a public transport leg the transfer point is its own origin. For any other leg it is
        // the next leg's origin, or this leg's origin when no leg follows.
        val origin = if (leg.type == LegType.PUBLIC_TRANSPORT) {
            leg.origin
        } else {
            nextLeg?.origin ?: leg.origin
        }

        // Product and direction follow the same rule as the origin but have no fallback, so they
        // are null for a last non-public-transport leg.
        val product = if (leg.type == LegType.PUBLIC_TRANSPORT) leg.products?.firstOrNull()
        else nextLeg?.products?.firstOrNull()

        val direction = if (leg.type == LegType.PUBLIC_TRANSPORT) leg.direction
        else nextLeg?.direction

        // Distance is kept only for non-public-transport legs with a positive distance. Example:
        // 250 stays 250, while 0 or a public transport leg gives null.
        val totalDistance = leg
            .distance
            ?.takeIf { it > 0 }
            ?.takeIf { leg.type != LegType.PUBLIC_TRANSPORT }
            ?.let { leg.distance }

        // Platform, times and time until departure are all taken from the origin chosen above.
        return Instruction.Transfer(
            legIdx = leg.idx,
            timeline = timeline,
            transferProduct = product,
            message = instructionMessageGenerator.generateInstructionMessage(
                leg, timeline, InstructionType.TRANSFER
            ),
            directions = leg.gisRoute?.segments.orEmpty().map { it.toDirection() },
            platformInfo = origin.toPlatformInfo(),
            departureInfo = origin.toArrivalDepartureTimeInfo(),
            durationUntilDepartureInMillis = arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(origin),
            direction = direction,
            distanceInMeter = totalDistance,
        )
    }
}
