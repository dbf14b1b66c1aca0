/*
 * Declares how the current Leg is chosen from a Trip and a TravelLocation, starting from a nearest
 * Leg already found. The return type is a non-null Leg.
 */
package com.siemens.live.navigation.core.domain.navigation.leg

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.Trip

interface LegDetector {
    fun detectCurrentLeg(trip: Trip, location: TravelLocation, nearestLeg: Leg): Leg
}
