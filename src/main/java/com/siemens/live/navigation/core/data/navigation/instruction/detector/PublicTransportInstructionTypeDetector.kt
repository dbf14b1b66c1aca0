/*
 * Picks the current entry for a public transport leg from the traveller's distance to where the
 * ride starts. Within ORIGIN_PROXIMITY_THRESHOLD_METERS the BOARDING or TRANSFER entry applies;
 * farther away the ride entry applies. When the leg has only its PUBLIC_TRANSPORT entry, proximity
 * instead selects an entry of the preceding leg idx, such as a walk's TRANSFER.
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

class PublicTransportInstructionTypeDetector(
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
            return Result.Error(InstructionError.NoInstructionFound(trip.legs.indexOf(leg)))

        // Without an own origin coordinate the previous leg's destination is used
        val origin = leg.origin.coordinate ?: leg.previousLeg(trip)?.destination?.coordinate
        if (origin == null) {
            // Without an origin the ride entry is used, since nearness to the stop can't be
            // judged.
            val fallbackInstruction =
                instructionTypes.firstOrNull { it.type != InstructionType.BOARDING && it.type != InstructionType.TRANSFER }
                    ?: return Result.Error(InstructionError.NoInstructionFound(trip.legs.indexOf(leg)))

            return Result.Success(fallbackInstruction)
        }

        val distanceInMeter =
            geoDistanceCalculator.calculateDistanceBetweenInMeter(origin, location.coordinate)
        // The boundary is inclusive: at exactly 100 m the traveller still counts as at the stop.
        val currentInstruction =
            if (distanceInMeter <= ORIGIN_PROXIMITY_THRESHOLD_METERS) {
                // A leg with only the ride itself keeps showing the previous leg's instruction near its origin
                if (instructionTypes.size == 1 && instructionTypes.first().type == InstructionType.PUBLIC_TRANSPORT)
                    // This picks the first entry listed for leg.idx - 1, so it relies on
                    // consecutive idx values. Like the other lookups it uses firstOrNull, so an
                    // error Result is returned when no entry has that idx.
                    legIndexInstructionTypes.firstOrNull { it.legIdx == leg.idx - 1 }
                else
                    instructionTypes.firstOrNull { it.type == InstructionType.BOARDING || it.type == InstructionType.TRANSFER }

            } else {
                // Excluding BOARDING and TRANSFER leaves the PUBLIC_TRANSPORT entry, which the
                // generator always adds.
                instructionTypes.firstOrNull { it.type != InstructionType.BOARDING && it.type != InstructionType.TRANSFER }
            }

        return if (currentInstruction != null)
            Result.Success(currentInstruction)
        else
            Result.Error(InstructionError.NoInstructionFound(trip.legs.indexOf(leg)))

    }

    companion object {
        /**
         * Public, unlike the individual-transport threshold, and twice its value.
         */
        const val ORIGIN_PROXIMITY_THRESHOLD_METERS = 100
    }
}
