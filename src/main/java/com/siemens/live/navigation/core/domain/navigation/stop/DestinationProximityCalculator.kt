/*
 * Declares a single-method contract that answers, as a Boolean, whether a coordinate lies near the
 * destination of a given list of stops.
 */
package com.siemens.live.navigation.core.domain.navigation.stop

import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Stop

fun interface DestinationProximityCalculator {
    /**
     * Checks if the current location is near stop's coordinates.
     */
    fun isCloseToDestination(
        stops: List<Stop>?,
        coordinate: Coordinate,
    ): Boolean
}
