/*
 * Checks whether the app holds activity-recognition permission: the platform permission when
 * AndroidVersionChecker reports Android Q or later, and the Google Play services permission string
 * otherwise.
 */
package com.zalririx.sdk.api.utils

import android.Manifest
import android.content.Context

class ActivityPermissionChecker(context: Context) :
    PermissionChecker(context) {
    fun hasActivityPermission() = if (AndroidVersionChecker.deviceRunsAtLeastAndroidQ()) {
        permissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
    } else {
        permissionGranted(ACTIVITY_RECOGNITION_GMS)
    }

    companion object {
        const val ACTIVITY_RECOGNITION_GMS =
            "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
    }
}
