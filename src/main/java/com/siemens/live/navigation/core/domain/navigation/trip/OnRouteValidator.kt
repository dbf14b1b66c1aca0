/*
 * Judges on-route status from the nearest leg only, and a null nearest leg must still map to true
 * or false.
 */
package com.siemens.live.navigation.core.domain.navigation.trip

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg

interface OnRouteValidator {
    /**
     * Determines whether the current nearest leg indicates the user is on the route or off-route.
     */
    fun isLocationOnRoute(nearestLeg: NearestLeg): Boolean
}
