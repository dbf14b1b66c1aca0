/*
 * Whether the app allows the station lookup. It cannot be switched off while a journey is tracked.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.StationLookupManagementError

class StationLookupToggle internal constructor(
    private val provider: SharedPreferencesProvider,
    private val trackerActive: () -> Boolean,
) {
    fun isEnabled(): Boolean = provider.sharedPreferences().getBoolean(KEY, true)

    fun setEnabled(enabled: Boolean): StationLookupManagementError? {
        if (!enabled && trackerActive()) return StationLookupManagementError.TRACKER_ACTIVE
        provider.sharedPreferences().edit().putBoolean(KEY, enabled).commit()
        return null
    }

    private companion object {
        const val KEY = "ZALRIRIX_STATION_LOOKUP_ENABLED"
    }
}
