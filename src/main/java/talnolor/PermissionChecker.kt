package talnolor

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
