/*
 * Shows a location-permission snackbar on this view whose action opens the app's system permission
 * settings; @JvmOverloads lets Java callers omit the duration.
 */
@file:JvmName("PermissionSnackbarUtilsKt")

package de.talnolor.utils

import android.content.Context
import android.view.View
import de.talnolor.android.R
import de.talnolor.utils.material.SnackbarUtils

@JvmOverloads
fun View.showLocationPermissionSnackbar(context: Context, duration: Int = 0) {
    val message = context.getString(R.string.haf_permission_location_snackbar)
    val actionText = context.getString(R.string.haf_permission_location_snackbar_action)
    SnackbarUtils.showSnackbar(this, message, duration, actionText) {
        AppUtils.openSystemPermissionSettingsForApp(context)
    }
}
