/*
 * Offers two checks on the estimated arrival: a Flow of EstimatedTimeOfArrival values for a
 * destination, and a synchronous past-date test.
 */
package com.siemens.live.navigation.core.domain.navigation.time

import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import kotlinx.coroutines.flow.Flow

/**
 * isInThePast accepts a nullable estimate, so implementations must give a result for null.
 */
interface EstimatedTimeOfArrivalChecker {

    /**
     * Checks if the Estimated Time of Arrival (ETA) was already passed.
     */
    fun checkEstimatedTimeOfArrival(destination: OriginDestination): Flow<EstimatedTimeOfArrival>

    /**
     * Checks whether the passed [estimatedTimeOfArrival] date is in the past.
     */
    fun isInThePast(estimatedTimeOfArrival: EstimatedTimeOfArrival): Boolean
}
