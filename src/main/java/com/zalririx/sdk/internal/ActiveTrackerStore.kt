/*
 * Remembers the tracker this device checked in with, across restarts of the app.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId

internal class ActiveTrackerStore(private val provider: SharedPreferencesProvider) {
    fun trackerId(): TrackerId? = provider.sharedPreferences().getString(KEY, null)?.let { TrackerId.create(it) }

    fun save(trackerId: TrackerId) {
        provider.sharedPreferences().edit().putString(KEY, trackerId.value()).commit()
    }

    fun clear() {
        provider.sharedPreferences().edit().remove(KEY).commit()
    }

    private companion object {
        const val KEY = "ZALRIRIX_ACTIVE_TRACKER"
    }
}
