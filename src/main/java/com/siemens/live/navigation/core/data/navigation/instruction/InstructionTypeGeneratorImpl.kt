/*
 * Turns a trip's legs into one flat, ordered list of (leg idx, instruction type) entries, giving
 * each leg one or more entries chosen by its own type and the types of its neighbours. Public
 * transport legs get BOARDING or TRANSFER ahead of their PUBLIC_TRANSPORT entry.
 * Individual-transport legs get INDIVIDUAL_TRANSPORT, TRANSFER or EXIT_STATION, where EXIT_STATION
 * depends on finder seeing an exit in the leg's route segments. The detectors later filter this
 * list by legIdx to pick the entry that applies at the traveller's position.
 */
package com.siemens.live.navigation.core.data.navigation.instruction

import com.siemens.live.navigation.core.domain.model.error.InstructionError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.model.trip.nextLeg
import com.siemens.live.navigation.core.domain.model.trip.previousLeg
import com.siemens.live.navigation.core.domain.navigation.entrance_exit.EntranceExitFinder
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionTypeGenerator
import com.siemens.live.navigation.core.domain.util.Result

class InstructionTypeGeneratorImpl(
    private val finder: EntranceExitFinder
) : InstructionTypeGenerator {

    override fun generateLegInstructionTypes(trip: Trip): Result<List<LegIndexInstructionType>, InstructionError> {
        // The index from flatMapIndexed is the list position and drives the neighbour lookups,
        // while the entries are tagged with leg.idx, so the two numbering schemes must stay in
        // step. Because flatMapIndexed is inline, the return in the else branch leaves the whole
        // function, so one unsupported leg yields an error and no partial list.
        val legInstructionTypes = trip.legs.flatMapIndexed { index, leg ->
            when (leg.type) {
                LegType.PUBLIC_TRANSPORT -> generatePublicTransportInstructions(trip, leg, index)
                LegType.WALK,
                LegType.TRANSFER,
                LegType.BIKE,
                LegType.CAR,
                LegType.TAXI -> generateIndividualTransportInstructions(trip, leg, index)

                else -> return Result.Error(InstructionError.UnsupportedLegType(leg.type))
            }
        }

        // Reached when the trip has no legs, or when every leg is an individual leg after public
        // transport with no exit and a following leg, since such legs add nothing.
        if (legInstructionTypes.isEmpty())
            return Result.Error(InstructionError.EmptyInstructions)

        return Result.Success(legInstructionTypes)
    }

    private fun generatePublicTransportInstructions(
        trip: Trip,
        leg: Leg,
        index: Int,
    ): List<LegIndexInstructionType> {
        val previousLeg = trip.previousLeg(index)
        val secondPreviousLeg = trip.previousLeg(index - 1)
        val instructionTypes = mutableListOf<LegIndexInstructionType>()

        // Boarding applies to the first leg, or after an individual leg not itself preceded by
        // public transport. Example: WALK, BUS gives the bus BOARDING; BUS, WALK, BUS gives the
        // second bus neither entry, because the walk already carries the TRANSFER.
        if (previousLeg == null || (LegType.isIndividualTransport(previousLeg.type) && secondPreviousLeg?.type != LegType.PUBLIC_TRANSPORT)) {
            instructionTypes.add(
                LegIndexInstructionType(
                    legIdx = leg.idx,
                    type = InstructionType.BOARDING
                )
            )
        } else if (previousLeg.type == LegType.PUBLIC_TRANSPORT) {
            // Two public transport legs back to back make a transfer with no walk between them.
            instructionTypes.add(
                LegIndexInstructionType(
                    legIdx = leg.idx,
                    type = InstructionType.TRANSFER
                )
            )
        }
        // Always added, so each public transport leg yields one or two entries.
        instructionTypes.add(
            LegIndexInstructionType(
                legIdx = leg.idx,
                type = InstructionType.PUBLIC_TRANSPORT
            )
        )

        return instructionTypes
    }

    private fun generateIndividualTransportInstructions(trip: Trip, leg: Leg, index: Int): List<LegIndexInstructionType> {
        val previousLeg = trip.previousLeg(index)
        val nextLeg = trip.nextLeg(index)
        val instructionTypes = mutableListOf<LegIndexInstructionType>()

        when {
            // Walking to the first stop is shown as plain individual transport, not as boarding.
            previousLeg == null && nextLeg?.type == LegType.PUBLIC_TRANSPORT -> {
                instructionTypes.add(
                    LegIndexInstructionType(
                        legIdx = leg.idx,
                        type = InstructionType.INDIVIDUAL_TRANSPORT
                    )
                )
            }

            (previousLeg?.type == LegType.PUBLIC_TRANSPORT
                    || LegType.isIndividualTransport(previousLeg?.type))
                    && nextLeg?.type == LegType.PUBLIC_TRANSPORT -> {
                // Any individual leg between a ride or another individual leg and a ride is the
                // change itself. Example: BUS, WALK, TRAM gives the walk TRANSFER.
                instructionTypes.add(
                    LegIndexInstructionType(
                        legIdx = leg.idx,
                        type = InstructionType.TRANSFER
                    )
                )
            }

            else -> {
                if (previousLeg?.type == LegType.PUBLIC_TRANSPORT) {
                    val segments = leg.gisRoute?.segments
                    // segments may be null when the leg has no gisRoute; finder decides what that
                    // means.
                    if (finder.hasExit(segments)) {
                        instructionTypes.add(
                            LegIndexInstructionType(leg.idx, InstructionType.EXIT_STATION)
                        )
                    }
                    // Only the trip's last leg adds travel guidance after leaving a station, so
                    // BUS, WALK with an exit gives [EXIT_STATION, INDIVIDUAL_TRANSPORT], while
                    // BUS, WALK, CAR gives the walk EXIT_STATION or nothing.
                    if (nextLeg == null) {
                        instructionTypes.add(
                            LegIndexInstructionType(leg.idx, InstructionType.INDIVIDUAL_TRANSPORT)
                        )
                    }
                } else {
                    // Covers, for example, a trip with a single walk leg or a leg not bordered by
                    // public transport.
                    instructionTypes.add(
                        LegIndexInstructionType(
                            legIdx = leg.idx,
                            type = InstructionType.INDIVIDUAL_TRANSPORT
                        )
                    )
                }
            }
        }

        return instructionTypes
    }
}
