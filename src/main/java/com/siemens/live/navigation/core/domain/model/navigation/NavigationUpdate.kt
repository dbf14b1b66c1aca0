/*
 * Carries one of three kinds of navigation change, and because it is sealed, consumers can branch
 * over every case exhaustively.
 */
package com.siemens.live.navigation.core.domain.model.navigation

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.Trip

sealed interface NavigationUpdate {
    /**
     * Only this case allows a null payload, so consumers must handle it.
     */
    data class TripUpdate(val trip: Trip?) : NavigationUpdate
    data class LocationUpdate(val location: TravelLocation) : NavigationUpdate
    data class EstimatedTimeOfArrivalUpdate(val estimatedTimeOfArrival: EstimatedTimeOfArrival) : NavigationUpdate
}
