/*
 * A random id of this installation, made once and kept; trackers created here carry it.
 */
package com.zalririx.sdk.internal

import java.util.UUID

internal class DeviceIdStore(private val provider: SharedPreferencesProvider) {
    @Synchronized
    fun deviceId(): String {
        val preferences = provider.sharedPreferences()
        preferences.getString(KEY, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        preferences.edit().putString(KEY, id).commit()
        return id
    }

    private companion object {
        const val KEY = "ZALRIRIX_DEVICE_ID"
    }
}
