/*
 * Sends a leg to the public transport or individual-transport detector by its type, using the same
 * grouping of leg types as the generator. Every leg the generator accepted therefore reaches one
 * detector and is matched against its own entries. Any other type returns UnsupportedLegType
 * without touching the entries or location.
 */
package com.siemens.live.navigation.core.data.navigation.instruction.detector

import com.siemens.live.navigation.core.domain.model.error.InstructionError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionTypeDetector
import com.siemens.live.navigation.core.domain.util.Result

class InstructionTypeDetectorImpl(
    private val publicTransportInstructionDetector: PublicTransportInstructionTypeDetector,
    private val individualTransportInstructionTypeDetector: IndividualTransportInstructionTypeDetector
) : InstructionTypeDetector {
    override fun detectCurrentInstructionType(
        trip: Trip,
        leg: Leg,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
        location: TravelLocation
    ): Result<LegIndexInstructionType, InstructionError> = when (leg.type) {
        // Public transport legs choose between BOARDING or TRANSFER and the ride itself.
        LegType.PUBLIC_TRANSPORT ->
            publicTransportInstructionDetector.detectCurrentInstructionType(
                trip,
                leg,
                legIndexInstructionTypes,
                location
            )

        // These five types must match the list in the generator, or generated entries for a leg
        // could never be detected.
        LegType.WALK,
        LegType.TRANSFER,
        LegType.BIKE,
        LegType.CAR,
        LegType.TAXI -> individualTransportInstructionTypeDetector.detectCurrentInstructionType(
            trip,
            leg,
            legIndexInstructionTypes,
            location
        )

        else -> Result.Error(InstructionError.UnsupportedLegType(leg.type))
    }
}
