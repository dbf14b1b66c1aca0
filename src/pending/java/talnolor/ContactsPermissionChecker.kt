package talnolor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The [PermissionChecker] of the contacts: READ_CONTACTS, which the location search needs to offer the addresses of
 * the user's contacts.
 */
class ContactsPermissionChecker(private val context: Context) : PermissionChecker {

    override val managedPermissions: Array<String>
        get() = arrayOf(Manifest.permission.READ_CONTACTS)

    override fun areAllPermissionsGranted(): Boolean = checkManagedPermissions().values.all { it }

    override fun checkManagedPermissions(): PermissionCheckResult {
        val permissions = managedPermissions
        val result = PermissionCheckResult(permissions.size)
        for (permission in permissions) {
            result[permission] = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
        return result
    }
}
