/*
 * Places an instruction as past, current or upcoming; isCurrent and the stop count branch on this
 * value.
 */
package com.siemens.live.navigation.core.domain.model.navigation.instruction

enum class InstructionTimeline {
    PAST, CURRENT, UPCOMING
}
