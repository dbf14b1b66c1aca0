package de.talnolor.app.permission

import android.Manifest
import android.content.Context
import de.talnolor.utils.AppUtils
import talnolor.PermissionCheckResult
import talnolor.PermissionChecker

/**
 * A [PermissionChecker] abstracting location permissions (FINE &amp; COARSE).
 *
 * @property context Required for checking and handling permissions.
 */
class LocationPermissionChecker(private val context: Context) : PermissionChecker {

    /**
     * Checks whether [all permissions][managedPermissions] are granted.
     */
    override fun areAllPermissionsGranted(): Boolean = isFineLocationGranted

    /**
     * Built fresh on each access, so a caller that changes the returned array doesn't change the
     * managed set.
     */
    override val managedPermissions: Array<String>
        get() = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

    /**
     * Checks whether the coarse location permission is granted.
     */
    val isCoarseLocationGranted: Boolean
        get() {
            val result = checkManagedPermissions()
            return result.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                result[Manifest.permission.ACCESS_COARSE_LOCATION] as Boolean
        }

    /**
     * Checks whether the fine location permission is granted.
     */
    val isFineLocationGranted: Boolean
        get() {
            val result = checkManagedPermissions()
            // A missing entry counts as not granted. Only this property decides
            // areAllPermissionsGranted, so coarse alone is not enough.
            return result.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) &&
                result[Manifest.permission.ACCESS_FINE_LOCATION] as Boolean
        }

    /**
     * Asks for each permission anew on every call and caches nothing, so results follow later
     * grants and revocations.
     */
    override fun checkManagedPermissions(): PermissionCheckResult {
        val result = PermissionCheckResult(managedPermissions.size)
        for (permission in managedPermissions) {
            result[permission] = AppUtils.hasPermission(context, permission)
        }
        return result
    }
}
