/*
 * Declares how a list of Instruction values is built from a NavigationContext, the current index,
 * the per-leg instruction types and a flag, passed in by the caller, for whether the destination
 * has been reached.
 */
package com.siemens.live.navigation.core.domain.navigation.instruction

import com.siemens.live.navigation.core.domain.model.navigation.NavigationContext
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType

interface InstructionGenerator {
    fun generateInstructions(
        navigationContext: NavigationContext,
        currentIdx: Int,
        legInstructionsTypes: List<LegIndexInstructionType>,
        hasDestinationReached: Boolean
    ): List<Instruction>
}
