/*
 * Base for the permission checkers: permissionGranted is true only when ActivityCompat reports
 * PERMISSION_GRANTED for the named permission in this context.
 */
package com.zalririx.sdk.api.utils

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

open class PermissionChecker(private val context: Context) {
    fun permissionGranted(permission: String) =
        PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
            context,
            permission
        )
}
