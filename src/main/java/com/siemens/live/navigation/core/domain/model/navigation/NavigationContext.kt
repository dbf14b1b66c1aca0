package com.siemens.live.navigation.core.domain.model.navigation

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Trip

/**
 * Navigation context containing all relevant information about the current navigation state.
 * Includes the trip, current location, and the nearest leg.
 */
data class NavigationContext(
    val trip: Trip,
    val location: TravelLocation?,
    val nearestLeg: NearestLeg?
)
