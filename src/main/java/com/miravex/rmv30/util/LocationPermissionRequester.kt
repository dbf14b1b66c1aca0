/*
 * Asks for fine and coarse location permission through the shared base requester, with null in its
 * third callback slot and device location settings as the settings screen to open.
 */
package com.miravex.rmv30.util

import android.Manifest
import androidx.fragment.app.Fragment

class LocationPermissionRequester(
    fragment: Fragment,
    onGranted: (() -> Unit)?,
    onOpenSettings: (() -> Unit)?
) : BasePermissionRequester(
    fragment,
    onGranted,
    null,
    onOpenSettings
) {

    override val permissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    override val settingsType: SettingsType = SettingsType.DEVICE_LOCATION_SETTINGS

}
