/*
 * Declares the step that derives the LegIndexInstructionType list for a whole Trip, reporting
 * failure as an InstructionError in Result. This list type is the one InstructionTypeDetector and
 * InstructionGenerator take as input.
 */
package com.siemens.live.navigation.core.domain.navigation.instruction

import com.siemens.live.navigation.core.domain.model.error.InstructionError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.util.Result

interface InstructionTypeGenerator {
    fun generateLegInstructionTypes(trip: Trip): Result<List<LegIndexInstructionType>, InstructionError>
}
