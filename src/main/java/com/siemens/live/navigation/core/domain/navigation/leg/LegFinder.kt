/*
 * Declares the search for the Leg of a Trip nearest to a TravelLocation, returned as a non-null
 * NearestLeg rather than a Result.
 */
package com.siemens.live.navigation.core.domain.navigation.leg

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Trip

interface LegFinder {
    fun findNearestLeg(trip: Trip, location: TravelLocation): NearestLeg?
}
