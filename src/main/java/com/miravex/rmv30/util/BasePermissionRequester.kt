/*
 * Wraps a runtime permission request for a fragment. Subclasses supply the permissions and a
 * settings screen. checkPermissions then either reports success, opens settings or launches the
 * system request, and the launcher's callback feeds onPermissionsResult. The two flags are the
 * only state kept between checks and results, so repeated denials move the flow from asking again
 * to opening settings on the next check.
 */
package com.miravex.rmv30.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.miravex.rmv30.util.SettingsType.APPLICATION_DETAILS_SETTINGS
import com.miravex.rmv30.util.SettingsType.DEVICE_AIRPLANE_MODE_SETTINGS
import com.miravex.rmv30.util.SettingsType.DEVICE_LOCATION_SETTINGS
import com.miravex.rmv30.util.SettingsType.DEVICE_NETWORK_SETTINGS
import timber.log.Timber

abstract class BasePermissionRequester(
    private val fragment: Fragment,
    private val onGranted: (() -> Unit)?,
    private val onDenied: (() -> Unit)?,
    private val onOpenSettings: (() -> Unit)? = null,
) {

    companion object {
        /**
         * Builds the intent for the requested screen, starts it, and only then runs the callback;
         * any failure, such as no activity handling the intent, is logged and the callback is
         * skipped.
         */
        fun openSettings(
            context: Context,
            onOpenSettings: (() -> Unit)? = null,
            settingsType: SettingsType = APPLICATION_DETAILS_SETTINGS,
        ) {
            try {
                val intent = when (settingsType) {
                    APPLICATION_DETAILS_SETTINGS -> Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", context.packageName, null),
                    )
                    DEVICE_NETWORK_SETTINGS -> Intent("android.settings.DATA_USAGE_SETTINGS")
                    DEVICE_LOCATION_SETTINGS -> Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    DEVICE_AIRPLANE_MODE_SETTINGS -> Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
                }
                context.startActivity(intent)
                onOpenSettings?.invoke()
            } catch (t: Throwable) {
                Timber.e(t, "Error while requesting permission.")
            }
        }
    }

    /**
     * Recomputed from the rationale state at every check and also set by a first denial; true
     * means the user has already declined once.
     */
    private var shouldRetry = false
    /**
     * Once true, later checks without granted permissions open the app details settings instead of
     * requesting.
     */
    private var shouldOpenSettings = false

    protected abstract val permissions: Array<String>
    protected abstract val settingsType: SettingsType

    /**
     * Registered during construction, so the requester must be created before the fragment is
     * started, as the Fragment API throws otherwise.
     */
    private val permissionRequest = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { grants -> onPermissionsResult(grants) }

    fun checkPermissions(context: Context, shouldOpenSettingsIfPermissionsGranted: Boolean = false) {
        shouldRetry = permissions.any { permission ->
            fragment.shouldShowRequestPermissionRationale(permission)
        }

        val arePermissionsAlreadyGranted = arePermissionsAlreadyGranted(context)
        if (arePermissionsAlreadyGranted && shouldOpenSettingsIfPermissionsGranted) {
            openSettings(context, onOpenSettings, settingsType)
        } else if (arePermissionsAlreadyGranted) {
            onGranted?.invoke()
        } else if (shouldOpenSettings) {
            // Uses the default app details screen, not getSettingsType, because the permission
            // itself can only be enabled there.
            openSettings(context, onOpenSettings)
        } else {
            permissionRequest.launch(permissions)
        }
    }

    private fun onPermissionsResult(grants: Map<String, Boolean>) {
        // All permissions granted: run the granted handler.
        // Otherwise a denied handler takes precedence; without one, the rationale state decides
        // whether to request again, to open the settings on the next check, or to open them now.
        if (grants.isEmpty() || grants.all { it.value }) {
            // An empty result map is treated as granted too.
            onGranted?.invoke()
        } else if (onDenied != null) {
            onDenied.invoke()
        } else {
            // Read after the request finishes: true means a plain denial, false means the request
            // can no longer be shown to the user.
            val shouldRequestRationale = grants.any { (permission, granted) ->
                fragment.shouldShowRequestPermissionRationale(permission)
            }

            // The user denied the permission first time
            if (!shouldRetry && shouldRequestRationale) {
                // First denial: nothing happens now; the next check sees the rationale and
                // requests again.
                shouldRetry = true
                return
            }

            // The user denied the permission second time
            // Don't ask again was selected.
            if (shouldRetry && !shouldRequestRationale) {
                shouldOpenSettings = true
                return
            }

            // No rationale is shown anymore, so the permission can only be granted in the settings
            if (!shouldRequestRationale) {
                // Reached when no earlier check had a rationale, so settings open at once; a
                // repeated plain denial matches no branch and does nothing. requireContext throws
                // if the fragment is detached by then.
                val context = fragment.requireContext()
                openSettings(context, onOpenSettings)
                return
            }
        }
    }

    private fun arePermissionsAlreadyGranted(context: Context): Boolean = permissions.all { permission ->
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
