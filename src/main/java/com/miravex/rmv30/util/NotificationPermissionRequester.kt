/*
 * Asks for permission to post notifications through the shared base requester, with a grant
 * callback that must be given, null in the third callback slot, and application details settings
 * as the screen to open.
 */
package com.miravex.rmv30.util

import android.Manifest
import androidx.fragment.app.Fragment

class NotificationPermissionRequester(
    fragment: Fragment,
    onGranted: () -> Unit,
    onOpenSettings: (() -> Unit)?
) : BasePermissionRequester(
    fragment,
    onGranted,
    null,
    onOpenSettings
) {

    override val permissions: Array<String> = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    override val settingsType: SettingsType = SettingsType.APPLICATION_DETAILS_SETTINGS

}
