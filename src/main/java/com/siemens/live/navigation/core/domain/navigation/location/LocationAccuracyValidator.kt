/*
 * Declares a per-location accuracy test plus a reset, so an implementation may keep state between
 * calls.
 */
package com.siemens.live.navigation.core.domain.navigation.location

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation

interface LocationAccuracyValidator {
    fun isBadAccuracy(location: TravelLocation): Boolean

    fun reset()
}
