/*
 * Kinds of navigation instruction; LegIndexInstructionType attaches one to each leg index.
 */
package com.siemens.live.navigation.core.domain.model.navigation.instruction

enum class InstructionType {
    BOARDING,
    EXIT_STATION,
    PUBLIC_TRANSPORT,
    TRANSFER,
    INDIVIDUAL_TRANSPORT
}
