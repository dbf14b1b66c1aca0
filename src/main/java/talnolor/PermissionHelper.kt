package talnolor

import android.Manifest
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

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

    /** Where [checkPermissions] asks: the request of the screen the helper was [create]d for. */
    private var launcher: PermissionLauncher? = null

    /**
     * The picture the kids' onboarding shows on the page that asks for these permissions: the avatar [PhotoHolder]
     * keeps.
     */
    val permissionState = MutableLiveData<Drawable?>()

    /** Asks for the permissions not granted yet through the screen's request. */
    fun checkPermissions() {
        if (!areAllPermissionsGranted()) {
            launcher?.launch(managedPermissions)
        }
    }

    companion object {
        /** The helper of [fragment]'s page in [activity], asking through the fragment's permission request. */
        @JvmStatic
        fun create(activity: FragmentActivity, fragment: BaseFragment2): PermissionHelper =
            PermissionHelper(activity).also { it.launcher = fragment.getPermissionsRequest() }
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
