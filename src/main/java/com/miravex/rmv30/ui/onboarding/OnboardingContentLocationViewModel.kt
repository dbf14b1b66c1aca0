/*
 * Stores the user's location consent in preferences and reports whether precise location
 * permission is currently granted.
 */
package com.miravex.rmv30.ui.onboarding

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import com.miravex.rmv30.data.storage.PreferencesStorage as AppPreferences

@SuppressLint("StaticFieldLeak")
class OnboardingContentLocationViewModel(
    private val context: Context,
    private val prefs: AppPreferences
) : ViewModel() {

    fun acceptLocationConsent() {
        prefs.setLocationConsentGiven(true)
    }

    /**
     * Checks only ACCESS_FINE_LOCATION. If the user granted approximate location only, this
     * returns false.
     */
    fun hasLocationPermission(): Boolean = context.checkSelfPermission(
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}
