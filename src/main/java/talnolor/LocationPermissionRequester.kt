/*
 * Requests location permissions for a fragment and routes the result to one of three callbacks. A
 * grant of fine location, or of coarse location while allowCoarseLocation is true, calls onSuccess
 * when GPS is on and onGpsDisabled when it is off. The launcher is registered while the object is
 * built.
 */
package talnolor

import android.Manifest
import androidx.fragment.app.Fragment
import de.talnolor.utils.AppUtils

class LocationPermissionRequester(
    private val fragment: Fragment,
    onPermissionDenied: (() -> Unit)?,
    onGpsDisabled: (() -> Unit)?,
    onSuccess: () -> Unit,
) {
    private val launcher = fragment.registerForActivityResult(
        PermissionRequestContract(),
    ) { permissions ->
        onPermissionResult(onSuccess, onGpsDisabled, onPermissionDenied, permissions)
    }

    private fun onPermissionResult(
        onSuccess: () -> Unit,
        onGpsDisabled: (() -> Unit)?,
        onPermissionDenied: (() -> Unit)?,
        permissions: Map<String, Boolean>,
    ) {
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
            (allowCoarseLocation && permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true)
        ) {
            val context = fragment.requireContext()
            if (!AppUtils.isGPSEnabled(context)) onGpsDisabled?.invoke()
            else onSuccess()
        } else if (permissions.values.any { value -> !value }) onPermissionDenied?.invoke()
    }

    private val allowCoarseLocation = true
}
