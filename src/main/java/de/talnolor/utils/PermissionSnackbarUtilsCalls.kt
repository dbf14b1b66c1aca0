package de.talnolor.utils

import android.content.Context
import android.view.View

/**
 * The snackbar of PermissionSnackbarUtils.kt under the name its callers use
 * (`PermissionSnackbarUtils.showLocationPermissionSnackbar(view, context)`, from Kotlin and Java alike).
 */
object PermissionSnackbarUtils {
    @JvmStatic
    @JvmOverloads
    fun showLocationPermissionSnackbar(view: View, context: Context, duration: Int = 0) =
        view.showLocationPermissionSnackbar(context, duration)
}
