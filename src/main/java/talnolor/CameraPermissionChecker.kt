package talnolor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The [PermissionChecker] of the camera input: CAMERA, which the camera needs to read station names.
 */
class CameraPermissionChecker(private val context: Context) : PermissionChecker {

    override val managedPermissions: Array<String>
        get() = arrayOf(Manifest.permission.CAMERA)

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
