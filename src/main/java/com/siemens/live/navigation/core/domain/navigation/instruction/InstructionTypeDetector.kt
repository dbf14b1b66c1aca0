/*
 * Declares how the current LegIndexInstructionType is picked for a TravelLocation, given the Trip,
 * the Leg and a list of leg instruction types worked out beforehand.
 */
package com.siemens.live.navigation.core.domain.navigation.instruction

import com.siemens.live.navigation.core.domain.model.error.InstructionError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.util.Result

interface InstructionTypeDetector {
    /**
     * Returns Result with an InstructionError rather than a nullable value, so callers must handle
     * the case where no type is chosen.
     */
    fun detectCurrentInstructionType(
        trip: Trip,
        leg: Leg,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
        location: TravelLocation
    ): Result<LegIndexInstructionType, InstructionError>
}
