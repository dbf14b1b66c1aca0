/*
 * Reports whether device location is switched on by reading the system LocationManager, which is
 * fetched lazily on first use and then reused.
 */
package com.siemens.live.navigation.core.data.navigation.location

import android.content.Context
import android.location.LocationManager

import com.siemens.live.navigation.core.domain.navigation.location.LocationAvailabilityChecker

internal class GoogleLocationAvailabilityChecker(
    private val context: Context,
) : LocationAvailabilityChecker {

    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun isLocationEnabled(): Boolean {
        return locationManager.isLocationEnabled
    }

    /**
     * Returns true on every call, without suspending.
     */
    override suspend fun isLocationAccuracyEnabled(): Boolean {
        return true
    }
}
