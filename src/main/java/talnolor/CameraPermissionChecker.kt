package talnolor

import android.Manifest
import android.content.Context

/**
 * The [PermissionChecker] of the camera input: CAMERA, which the camera needs to read station names.
 */
class CameraPermissionChecker(context: Context) : GrantedPermissionsChecker(context) {

    override val managedPermissions: Array<String>
        get() = arrayOf(Manifest.permission.CAMERA)
}
