/*
 * Requests only BLUETOOTH_SCAN and passes no onDenied, so every denial goes through the base
 * class's rationale and settings logic.
 */
package com.miravex.rmv30.util

import android.Manifest
import androidx.fragment.app.Fragment
import com.miravex.rmv30.util.SettingsType.APPLICATION_DETAILS_SETTINGS

class BluetoothPermissionRequester(
    fragment: Fragment,
    onGranted: () -> Unit,
    onOpenSettings: (() -> Unit)?,
) : BasePermissionRequester(
    fragment = fragment,
    onGranted = onGranted,
    onDenied = null,
    onOpenSettings = onOpenSettings,
) {

    override val settingsType = APPLICATION_DETAILS_SETTINGS

    override val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN)
}
