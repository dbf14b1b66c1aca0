/*
 * Helpers that read whether the system night mode is on and that set the app-wide AppCompat night
 * mode.
 */
package com.miravex.rmv30.util.style

import android.content.Context
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

/**
 * @return true if night mode is active (API 30 and above), else false
 */
fun Context.isDarkMode(): Boolean {
    // Configuration.isNightModeActive exists only from API 30 (R), so older devices always report
    // false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return with(resources) { configuration.isNightModeActive }
    }
    return false
}

fun enableDarkModeDependingOnBuildVariant() {
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
}
