/*
 * Declares a Boolean test of whether a Trip is late, judged against one LegIndexInstructionType.
 */
package com.siemens.live.navigation.core.domain.navigation.message.checker

import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.trip.Trip

interface RunningLateChecker {
    fun isRunningLate(trip: Trip, legIndexInstructionType: LegIndexInstructionType): Boolean
}
