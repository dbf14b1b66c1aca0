/*
 * Runs an onboarding page where the child picks an avatar picture. The constructor builds one
 * permission helper and hands it to a photo helper. createView inflates the layout, sends avatar
 * taps to the photo helper's options and binds the icon to the permission state. Moving on starts
 * a permission check, and a granted camera permission starts the take-photo-and-crop flow.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import de.talnolor.android.R
import de.talnolor.utils.livedata.BindingUtils

class KidsAvatarOnboardingController(fragment: TalnolorViewFragment, viewNavigation: ViewNavigation) :
    BaseOnboardingPage(fragment), OnboardingPageCallbacks {
    private val photoHelper: PhotoHolder
    private val permissionHelper: PermissionHelper
    private var avatarContainer: FrameLayout? = null
    private var avatarIcon: ImageView? = null

    /**
     * The permission helper must be created first because the photo helper's constructor receives
     * it.
     */
    init {
        permissionHelper = PermissionHelper.create(fragment.requireActivity(), fragment)
        photoHelper =
            PhotoHolder(host, fragment.getPermissionsRequest(), viewNavigation, permissionHelper, fragment)
    }

    override fun createView(viewGroup: ViewGroup): View {
        val view: View =
            LayoutInflater.from(fragment.requireContext()).inflate(
                R.layout.haf_view_kidsapp_onboarding_avatar,
                viewGroup,
                false
            )
        avatarContainer = view.findViewById<FrameLayout>(R.id.avatar_picture_container)
        avatarIcon = view.findViewById<ImageView>(R.id.kidsapp_avatar_icon)
        avatarContainer?.setOnClickListener(AvatarClickListener())
        // The icon's drawable follows the helper's permission state, with the fragment as owner;
        // the !! throws if the layout has no kidsapp_avatar_icon view.
        BindingUtils.bindDrawable(avatarIcon!!, fragment, permissionHelper.permissionState)

        return view
    }

    inner class AvatarClickListener : View.OnClickListener {
        public override fun onClick(v: View?) {
            // A NullPointerException here is only printed, so the tap then shows nothing.
            try {
                photoHelper.showAvatarOptions(fragment.parentFragmentManager, fragment)
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
        }
    }

    public override fun onNext(nextCallback: Runnable) {
        // The next callback runs as soon as checkPermissions returns.
        permissionHelper.checkPermissions()
        nextCallback.run()
    }

    public override fun onPermissionsResult(permissions: MutableMap<String?, Boolean?>?) {
        try {
            // Take a photo once the camera permission has been granted.
            if (permissions?.get("android.permission.CAMERA") == true) {
                photoHelper.cameraHandler.checkCameraPermissionTakePhotoAndCrop()
            }
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    public override fun getPermissionProvider(): PermissionProvider {
        return permissionHelper
    }
}
