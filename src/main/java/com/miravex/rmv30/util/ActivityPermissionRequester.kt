/*
 * Requests the activity recognition permission through the shared base requester. It names the app
 * details screen as the settings target.
 */
package com.miravex.rmv30.util

import android.Manifest.permission.ACTIVITY_RECOGNITION
import androidx.fragment.app.Fragment

/**
 * PermissionRequester implementation for requesting ACTIVITY_RECOGNITION permission
 */
class ActivityPermissionRequester(
    fragment: Fragment,
    onGranted: () -> Unit,
    onDenied: (() -> Unit)?
) : BasePermissionRequester(fragment, onGranted, onDenied) {

    override val permissions = arrayOf(ACTIVITY_RECOGNITION)

    override val settingsType: SettingsType = SettingsType.APPLICATION_DETAILS_SETTINGS

}
