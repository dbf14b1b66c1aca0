package talnolor

import android.content.Context
import de.talnolor.utils.AppUtils

/**
 * Checks a fixed set of Android runtime permissions (e.g. fine and coarse location) at the moment of the call.
 */
interface PermissionChecker {

    /** The permissions this checker looks after. */
    val managedPermissions: Array<String>

    /** Whether the permissions this checker needs are granted. */
    fun areAllPermissionsGranted(): Boolean

    /** Each managed permission with whether it is granted now. */
    fun checkManagedPermissions(): PermissionCheckResult
}

/**
 * A [PermissionChecker] that asks the system for each of its [managedPermissions] on every call; all granted means
 * granted (an empty set counts as granted).
 */
abstract class GrantedPermissionsChecker(private val context: Context) : PermissionChecker {

    override fun areAllPermissionsGranted(): Boolean = checkManagedPermissions().values.all { it }

    override fun checkManagedPermissions(): PermissionCheckResult {
        val permissions = managedPermissions
        val result = PermissionCheckResult(permissions.size)
        for (permission in permissions) {
            result[permission] = AppUtils.hasPermission(context, permission)
        }
        return result
    }
}
