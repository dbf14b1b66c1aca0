/*
 * Answers whether a trip's destination is reached at a given TravelLocation. Because the validator
 * keeps internal state, its answers may depend on earlier calls until reset() is invoked.
 */
package com.siemens.live.navigation.core.domain.navigation.trip

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Trip

interface TripDestinationValidator {
    /**
     * Checks whether the destination of the [Trip] has been reached at the given [TravelLocation].
     */
    fun hasReachedDestination(
        trip: Trip,
        location: TravelLocation,
    ): Boolean

    /**
     * Resets the validator's internal state.
     */
    fun reset()
}
