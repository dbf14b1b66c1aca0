/*
 * Tracks onboarding for the cibo check-in feature and decides which step comes next. Progress is
 * kept as flags in PreferencesStorage, so it outlasts the process. nextStep walks the flags in a
 * fixed order: registration, location, Bluetooth, then activity recognition. It marks a permission
 * step done by itself when the system already reports that permission granted. Once all steps
 * pass, it stores the onboarded flag and answers CHECK_IN until resetState clears everything.
 */
package com.miravex.rmv30.data.services.cibo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.miravex.rmv30.data.storage.PreferencesStorage

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * The SDK level is a constructor value: the injected constructor passes Build.VERSION.SDK_INT,
 * while the primary one accepts any level.
 */
@Singleton
class CiboOnboardingService(
    private val context: Context,
    private val prefs: PreferencesStorage,
    private val buildVersionSDKInt: Int
) {

    @Inject
    constructor(
        @ApplicationContext context: Context,
        prefs: PreferencesStorage,
    ) : this(context, prefs, Build.VERSION.SDK_INT)

    private var isOnboarded: Boolean = false

    fun isOnboarded(): Boolean = prefs.ciboIsOnboarded
    fun setOnboarded(value: Boolean) {
        isOnboarded = value
        prefs.ciboIsOnboarded = value
    }

    val hasRequiredLocationPermissions: Boolean
        get() = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    val hasRequiredBluetoothPermission: Boolean
        get() {
            // BLUETOOTH_SCAN is a runtime permission only from Android 12 (S); below that nothing
            // needs granting, so the check reports true.
            if (buildVersionSDKInt >= Build.VERSION_CODES.S) {
                return context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) ==
                        PackageManager.PERMISSION_GRANTED
            } else {
                return true
            }
        }

    val hasRequiredActivityPermission: Boolean
        get() = context.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) ==
                PackageManager.PERMISSION_GRANTED

    enum class OnboardingNextStep {
        REGISTRATION,
        LOCATION_PERMISSION,
        BLUETOOTH_PERMISSION,
        ACTIVITY_PERMISSION,
        CHECK_IN
    }

    fun activate() {
        prefs.ciboOnboardingHasRegistered = true
    }

    fun locationPermissionGranted() {
        prefs.ciboOnboardingHasPermittedLocationAccess = true
    }

    fun storeBluetoothPermissionGranted() {
        prefs.ciboOnboardingHasPermittedBluetoothAccess = true
    }

    fun storeActivityPermissionGranted() {
        prefs.ciboOnboardingHasPermittedActivityAccess = true
    }

    /**
     * Clears every flag, the onboarded one included, so the next nextStep starts again at
     * REGISTRATION.
     */
    fun resetState() {
        Timber.d("resetState:: resetting cibo onboarding state.")
        prefs.ciboOnboardingHasRegistered = false
        prefs.ciboOnboardingHasPermittedLocationAccess = false
        prefs.ciboOnboardingHasPermittedBluetoothAccess = false
        prefs.ciboOnboardingHasPermittedActivityAccess = false
        prefs.ciboIsOnboarded = false
    }

    /**
     * Example: registered and location flags set, Bluetooth flag unset, SDK below S. The Bluetooth
     * check is true, so that flag is stored and the recursion moves on, returning
     * ACTIVITY_PERMISSION if activity recognition is not granted. Each recursive call first sets
     * one more flag, so there are at most three.
     */
    fun nextStep(): OnboardingNextStep {
        if (isOnboarded()) {
            return OnboardingNextStep.CHECK_IN
        }
        if (!prefs.ciboOnboardingHasRegistered) {
            return OnboardingNextStep.REGISTRATION
        }
        if (!prefs.ciboOnboardingHasPermittedLocationAccess) {
            if (hasRequiredLocationPermissions) {
                locationPermissionGranted()
                return nextStep()
            } else {
                return OnboardingNextStep.LOCATION_PERMISSION
            }
        }
        if (!prefs.ciboOnboardingHasPermittedBluetoothAccess) {
            if (hasRequiredBluetoothPermission) {
                storeBluetoothPermissionGranted()
                return nextStep()
            } else {
                return OnboardingNextStep.BLUETOOTH_PERMISSION
            }
        }
        if (!prefs.ciboOnboardingHasPermittedActivityAccess) {
            if (hasRequiredActivityPermission) {
                storeActivityPermissionGranted()
                return nextStep()
            } else {
                return OnboardingNextStep.ACTIVITY_PERMISSION
            }
        }
        setOnboarded(true)
        return OnboardingNextStep.CHECK_IN
    }


    companion object {
        const val TAG = "CiboOnboardingService"
    }
}
