package talnolor

import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Launches the system's runtime-permission request for an array of permissions (RequestMultiplePermissions). */
typealias PermissionLauncher = ActivityResultLauncher<Array<String>>

/** The permissions a screen is about to ask for. */
class PermissionRequest(val permissions: Array<String>)

/** Told whether to go on with the permission request once the rationale has been shown. */
fun interface RationaleCallback {
    fun proceed(proceed: Boolean)
}

/** Decides whether a permission is held and explains to the user why it is needed (see LocationPermissionHandler). */
interface PermissionHandler {
    fun checkPermission(permissionRequest: PermissionRequest): Boolean

    fun showRationale(permissionRequest: PermissionRequest, rationaleCallback: RationaleCallback)
}

/** The answer of a permission request: each permission with whether it was granted. */
class PermissionResult(private val result: Map<String, Boolean>) {
    /** True when every requested permission was granted (and at least one was asked for). */
    fun allGranted(): Boolean = result.isNotEmpty() && result.values.all { it }
}

/**
 * Makes sure the permissions of [checker] are held before a feature uses them.
 *
 * [check] answers false when they are granted already (the caller goes on at once). Otherwise the [handler], if any,
 * shows its rationale first; when the user goes on, [launcher] asks for the permissions and [check] answers true (the
 * answer arrives through the launcher's callback). When the user declines the rationale nothing is asked,
 * [onRationaleDeclined] runs and [check] answers true as well.
 */
class PermissionCheck(
    private val launcher: PermissionLauncher,
    private val checker: PermissionChecker,
    private val handler: PermissionHandler?,
    private val onRationaleDeclined: Runnable?,
) {
    suspend fun check(): Boolean {
        if (checker.areAllPermissionsGranted()) {
            return false
        }
        val permissions = checker.managedPermissions
        val request = PermissionRequest(permissions)
        if (handler != null && !handler.checkPermission(request)) {
            val proceed = suspendCancellableCoroutine { continuation ->
                handler.showRationale(request) { if (continuation.isActive) continuation.resume(it) }
            }
            if (!proceed) {
                onRationaleDeclined?.run()
                return true
            }
        }
        launcher.launch(permissions)
        return true
    }
}
