/*
 * Turns the current navigation context into a single TravelState by running checks in a fixed
 * priority order. An overdue trip wins even without a location, followed by a missing location,
 * poor accuracy, reaching the destination, and being on route. Anything left falls back to
 * OutsideOfRoute. The accuracy and destination validators keep state between calls, so reset
 * clears both.
 */
package com.siemens.live.navigation.core.data.navigation.travel

import com.siemens.live.navigation.core.domain.model.navigation.NavigationContext
import com.siemens.live.navigation.core.domain.model.navigation.travel.TravelState
import com.siemens.live.navigation.core.domain.navigation.leg.LegFinder
import com.siemens.live.navigation.core.domain.navigation.location.LocationAccuracyValidator
import com.siemens.live.navigation.core.domain.navigation.travel.TravelStateDetector
import com.siemens.live.navigation.core.domain.navigation.trip.OnRouteValidator
import com.siemens.live.navigation.core.domain.navigation.trip.TripDestinationValidator
import com.siemens.live.navigation.core.domain.navigation.trip.TripOverdueValidator

class TravelStateDetectorImpl(
    private val tripOverdueValidator: TripOverdueValidator,
    private val locationAccuracyValidator: LocationAccuracyValidator,
    private val onRouteValidator: OnRouteValidator,
    private val tripDestinationValidator: TripDestinationValidator,
    private val legFinder: LegFinder
) : TravelStateDetector {

    override fun detectTravelState(navigationContext: NavigationContext): TravelState {
        val trip = navigationContext.trip
        val location = navigationContext.location

        if (tripOverdueValidator.isTripOverdue(trip)) {
            return TravelState.OverdueTrip
        }

        if (location == null) {
            return TravelState.LocationUnavailable
        }

        if (locationAccuracyValidator.isBadAccuracy(location)) {
            return TravelState.SearchingForLocation
        }

        // The nearest leg is found before the destination check so that DestinationReached can
        // carry it, even when it is null.
        val nearestLeg = legFinder.findNearestLeg(navigationContext.trip, navigationContext.location)
        // Arrival is checked before the on-route test, so reaching the destination is reported
        // even when the location is off route.
        if (tripDestinationValidator.hasReachedDestination(trip, location)) {
            return TravelState.DestinationReached(nearestLeg)
        }

        // A null nearest leg skips the on-route test and falls through to OutsideOfRoute.
        if (nearestLeg != null && onRouteValidator.isLocationOnRoute(nearestLeg)) {
            return TravelState.OnRoute(nearestLeg, location)
        }

        return TravelState.OutsideOfRoute
    }

    override fun reset() {
        this.locationAccuracyValidator.reset()
        this.tripDestinationValidator.reset()
    }
}
