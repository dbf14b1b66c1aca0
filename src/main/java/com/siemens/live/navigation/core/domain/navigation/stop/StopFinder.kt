/*
 * Declares a single-method contract that resolves the current stop as an Int index, using the
 * instruction timeline together with the travel location.
 */
package com.siemens.live.navigation.core.domain.navigation.stop

import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Stop

/**
 * The returned index points into the passed stops list, so callers must index that same list.
 */
fun interface StopFinder {
    /**
     * Finds the current stop index in the provided list of stops.
     *
     * @param timeline The instruction timeline.
     * @param stops The list of stops to search through.
     * @param travelLocation Coordinates representing current travel location.
     * @return The index of the stop.
     */
    fun findCurrentStopIndexByTimeline(
        timeline: InstructionTimeline,
        stops: List<Stop>?,
        travelLocation: TravelLocation?,
    ): Int
}
