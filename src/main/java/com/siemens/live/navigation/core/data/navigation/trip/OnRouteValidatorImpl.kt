/*
 * Treats the user as on route while the nearest segment lies within a fixed distance of the
 * location.
 */
package com.siemens.live.navigation.core.data.navigation.trip

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.navigation.trip.OnRouteValidator

class OnRouteValidatorImpl : OnRouteValidator {

    /**
     * @return true when user is on route (nearest segment distance not greater than [OFF_ROUTE_TOLERANCE_METERS]).
     */
    override fun isLocationOnRoute(nearestLeg: NearestLeg): Boolean {
        return nearestLeg.segment.distance <= OFF_ROUTE_TOLERANCE_METERS
    }

    private companion object {
        /**
         * The bound is inclusive, so a distance of exactly 120.0 still counts as on route.
         */
        private const val OFF_ROUTE_TOLERANCE_METERS = 120.0
    }
}
