/*
 * Reports the app's location permission level and whether the GPS provider is enabled;
 * locationPermission ranks grants from NONE to FINE using the deprecated single-permission checks.
 */
package com.zalririx.sdk.api.utils

import android.Manifest.permission
import android.content.Context
import android.location.LocationManager

class LocationPermissionChecker(context: Context) : PermissionChecker(context) {
    /**
     * Null when the service is unavailable or is not a LocationManager; isLocationManagerEnabled
     * then reports false.
     */
    private val locationManager: LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    enum class LocationPermission {
        NONE, COARSE, FINE
    }

    fun hasAllLocationPermissions() =
        hasFineLocationPermission() && hasCoarseLocationPermission()

    /**
     * FINE needs both the fine and coarse grants; a fine grant without coarse falls through to
     * NONE.
     */
    fun locationPermission() = when {
        hasAllLocationPermissions() -> LocationPermission.FINE
        hasCoarseLocationPermission() -> LocationPermission.COARSE
        else -> LocationPermission.NONE
    }

    @Deprecated(
        replaceWith = ReplaceWith("locationPermission() == LocationPermission.COARSE"),
        message = "Use locationPermission() instead"
    )
    fun hasCoarseLocationPermission() =
        permissionGranted(permission.ACCESS_COARSE_LOCATION)

    @Deprecated(
        message = "Use locationPermission() instead"
    )
    fun hasFineLocationPermission() =
        permissionGranted(permission.ACCESS_FINE_LOCATION)

    fun isLocationManagerEnabled() =
        locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
}
