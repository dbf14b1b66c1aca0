/*
 * Declares a single-method contract that maps a trip and the instructions from the last navigation
 * state to a list of LegTripProgressRatio values.
 */
package com.siemens.live.navigation.core.domain.navigation.progress

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.leg.LegTripProgressRatio
import com.siemens.live.navigation.core.domain.model.trip.Trip

/**
 * Because it is a fun interface, an implementation may be passed as a lambda.
 */
fun interface LegTripProgressRatioCalculator {

    /**
     * Calculates the progress made on the legs before the legs are actually taken.
     *
     * @param trip is the trip state as it was at the time of the last NavigationState.
     * @param instructions is a list of instructions, as they were seen in the last NavigationState.
     */
    fun calculateLegProgresses(
        trip: Trip,
        instructions: List<Instruction>,
    ): List<LegTripProgressRatio>
}
