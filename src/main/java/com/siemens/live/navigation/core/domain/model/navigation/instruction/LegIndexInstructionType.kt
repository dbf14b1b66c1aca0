package com.siemens.live.navigation.core.domain.model.navigation.instruction

/**
 * Store an instruction type for each leg index
 */
data class LegIndexInstructionType(
    val legIdx: Int,
    val type: InstructionType
)
