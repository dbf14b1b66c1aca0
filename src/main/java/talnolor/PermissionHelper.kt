package talnolor

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner

/**
 * The [PermissionChecker] of push notifications: POST_NOTIFICATIONS, which devices before Android 13 grant without
 * asking.
 */
class PermissionHelper(context: Context) : GrantedPermissionsChecker(context) {

    override val managedPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            emptyArray()
        }
}

/**
 * A permission request in the form TalnolorSubscriptionRequest builds it (`PermissionRequest(launcher, helper, null,
 * null)`): the [PermissionCheck] of the helper's permissions through [launcher].
 */
fun PermissionRequest(
    launcher: PermissionLauncher,
    checker: PermissionChecker,
    handler: PermissionHandler?,
    onRationaleDeclined: Runnable?,
): PermissionCheck = PermissionCheck(launcher, checker, handler, onRationaleDeclined)

/**
 * Ties the request to the screen that asks ([owner]). A [PermissionCheck] keeps no state of its own: the answer reaches
 * the launcher's callback, which the screen registered, so there is nothing to bind or release here.
 */
@Suppress("UNUSED_PARAMETER")
fun PermissionCheck.attach(owner: LifecycleOwner) = Unit
