/*
 * Picks which of an individual-transport leg's generated entries applies right now, using the
 * traveller's distance from the leg's origin. A single entry is returned as it is. When there are
 * several, usually EXIT_STATION followed by INDIVIDUAL_TRANSPORT for a final leg after a ride,
 * ORIGIN_PROXIMITY_THRESHOLD_METERS decides between them.
 */
package com.siemens.live.navigation.core.data.navigation.instruction.detector

import com.siemens.live.navigation.core.domain.model.error.InstructionError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.model.trip.previousLeg
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionTypeDetector
import com.siemens.live.navigation.core.domain.util.Result

class IndividualTransportInstructionTypeDetector(
    private val geoDistanceCalculator: GeoDistanceCalculator
) : InstructionTypeDetector {

    override fun detectCurrentInstructionType(
        trip: Trip,
        leg: Leg,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
        location: TravelLocation
    ): Result<LegIndexInstructionType, InstructionError> {

        val instructionTypes = legIndexInstructionTypes.filter { it.legIdx == leg.idx }
        if (instructionTypes.isEmpty())
            // The error carries the leg's position in trip.legs, not leg.idx; indexOf gives -1 if
            // the leg is not in the list.
            return Result.Error(InstructionError.NoInstructionFound(trip.legs.indexOf(leg)))

        if (instructionTypes.size == 1)
            return Result.Success(instructionTypes.first())

        // Without an own origin coordinate the previous leg's destination is used
        val origin = leg.origin.coordinate ?: leg.previousLeg(trip)?.destination?.coordinate
        // With no origin, distance can't be measured, so the non-exit entry is chosen.
        if (origin == null) {
            val fallbackInstruction =
                instructionTypes.firstOrNull { it.type != InstructionType.EXIT_STATION }
                    ?: return Result.Error(InstructionError.NoInstructionFound(trip.legs.indexOf(leg)))

            return Result.Success(fallbackInstruction)
        }

        val distanceInMeter =
            geoDistanceCalculator.calculateDistanceBetweenInMeter(origin, location.coordinate)
        // The boundary is inclusive. Example: at 30 m the result is EXIT_STATION; at 80 m it is
        // INDIVIDUAL_TRANSPORT. If the chosen type is absent, firstOrNull gives null and the
        // result is NoInstructionFound.
        val currentInstruction =
            if (distanceInMeter <= ORIGIN_PROXIMITY_THRESHOLD_METERS) {
                instructionTypes.firstOrNull { it.type == InstructionType.EXIT_STATION }
            } else {
                instructionTypes.firstOrNull { it.type != InstructionType.EXIT_STATION }
            }

        return if (currentInstruction != null)
            Result.Success(currentInstruction)
        else
            Result.Error(InstructionError.NoInstructionFound(trip.legs.indexOf(leg)))

    }

    companion object {
        /**
         * Half the distance used by the public transport detector.
         */
        private const val ORIGIN_PROXIMITY_THRESHOLD_METERS = 50
    }

}
