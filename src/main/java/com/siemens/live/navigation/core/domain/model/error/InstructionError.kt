/*
 * Instruction failures as a sealed Error subtype: no instructions at all, none for a given leg
 * index, or an unsupported LegType.
 */
package com.siemens.live.navigation.core.domain.model.error

import com.siemens.live.navigation.core.domain.model.trip.LegType

sealed interface InstructionError : Error {
    data object EmptyInstructions : InstructionError
    data class NoInstructionFound(val legIndex: Int) : InstructionError
    data class UnsupportedLegType(val legType: LegType) : InstructionError
}
