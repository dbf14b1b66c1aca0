/*
 * Tells which provider produced a location, so mock locations are reported as such.
 */
package com.zalririx.sdk.internal

import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.zalririx.sdk.internal.domains.LocationProvider

class LocationVerifier {
    fun providerOf(location: Location): LocationProvider {
        // From API 31 the mock flag is Location.isMock; older devices only have the deprecated
        // isFromMockProvider.
        val mocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else @Suppress("DEPRECATION") location.isFromMockProvider
        return when {
            // The mock check comes first, so a mocked location from the fused provider still
            // reports MOCK, not GOOGLE_MAPS_API.
            mocked -> LocationProvider.MOCK
            location.provider == LocationManager.FUSED_PROVIDER -> LocationProvider.GOOGLE_MAPS_API
            else -> LocationProvider.UNKNOWN
        }
    }
}
