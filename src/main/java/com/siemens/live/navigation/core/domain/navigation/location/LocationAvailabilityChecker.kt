/*
 * Declares two availability checks; only the accuracy check suspends.
 */
package com.siemens.live.navigation.core.domain.navigation.location

interface LocationAvailabilityChecker {
    fun isLocationEnabled(): Boolean

    suspend fun isLocationAccuracyEnabled(): Boolean
}
