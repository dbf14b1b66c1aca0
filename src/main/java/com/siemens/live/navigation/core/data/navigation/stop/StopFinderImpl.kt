/*
 * Picks the index of the stop that a traveller is currently at, based on the instruction's
 * timeline. PAST maps to the last stop and UPCOMING to the first. CURRENT asks the segment finder
 * for the nearest segment along the stop coordinates. Every missing input or finder error falls
 * back to index 0.
 */
package com.siemens.live.navigation.core.data.navigation.stop

import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionTimeline
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Stop
import com.siemens.live.navigation.core.domain.navigation.geo.PolylineSegmentFinder
import com.siemens.live.navigation.core.domain.navigation.stop.StopFinder
import com.siemens.live.navigation.core.domain.util.Result

class StopFinderImpl(
    private val segmentFinder: PolylineSegmentFinder,
) : StopFinder {

    override fun findCurrentStopIndexByTimeline(
        timeline: InstructionTimeline,
        stops: List<Stop>?,
        travelLocation: TravelLocation?,
    ): Int {
        val coordinate: Coordinate? = travelLocation?.coordinate

        // Missing stops or location return 0 for every timeline, including PAST.
        if (stops.isNullOrEmpty() || coordinate == null) {
            return 0
        }

        return when (timeline) {
            InstructionTimeline.UPCOMING -> 0
            InstructionTimeline.PAST -> stops.lastIndex
            // Only the CURRENT timeline depends on where the traveller actually is.
            InstructionTimeline.CURRENT -> findCurrentStopIndex(stops, coordinate)
        }
    }

    private fun findCurrentStopIndex(
        stops: List<Stop>?,
        coordinate: Coordinate,
    ): Int {
        // Stops without coordinates are dropped, so if some stops lack one, the returned segment
        // index counts only located stops and may not match a position in stops.
        val coordinates = stops?.mapNotNull { it.coordinate } ?: return 0

        // The nearest segment's index is returned as the stop index.
        return when (val result = segmentFinder.findNearestSegment(coordinate, coordinates)) {
            is Result.Success -> result.data.segmentIndex
            is Result.Error -> 0
        }
    }
}
