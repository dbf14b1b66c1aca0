/*
 * Helpers over instructions: testing for the current one, fetching the instruction after a given
 * index, and counting the stops left in a public transport instruction.
 */
package com.siemens.live.navigation.core.domain.model.navigation.instruction

fun Instruction.isCurrent() =
    this.timeline == InstructionTimeline.CURRENT

/**
 * Yields null when index is the last position or past the end.
 */
fun List<Instruction>.nextInstruction(index: Int) =
    this.getOrNull(index + 1)

/**
 * With 5 stops and currentStopIndex 2, a CURRENT instruction gives 5 - 2 - 1 = 2; PAST or UPCOMING
 * gives 4; null stops give null.
 */
fun Instruction.PublicTransport.toStopsCountByTimeline(): Int? {
    return this.stops?.let { stops ->
        var stopsCount = stops.size
        when (this.timeline) {
            InstructionTimeline.CURRENT -> {
                stopsCount -= this.currentStopIndex
            }

            InstructionTimeline.PAST -> {}
            InstructionTimeline.UPCOMING -> {}
        }
        stopsCount - 1
    }
}
