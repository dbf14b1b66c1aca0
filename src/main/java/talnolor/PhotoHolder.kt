package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultCaller
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.utils.ImageCropper

/**
 * The child's avatar in the kids' onboarding: a photo taken or picked through [cameraHandler] (its result through
 * [PhotoResultHandler], which asks for the camera permission through the screen's permission request when it is
 * missing) or one of the avatars chosen in [AvatarSelectionFragment]. The picture is kept in the kids'
 * [AppStateStore] and shown as the page's [PermissionHelper.permissionState].
 */
class PhotoHolder(
    private val context: Context,
    permissionRequester: PermissionLauncher?,
    private val viewNavigation: ViewNavigation,
    private val permissionHelper: PermissionHelper,
    caller: ActivityResultCaller
) {
    private val store = AppStateStore.get(context)

    val photo = object : MutableLiveData<DrawableResult?>() {
        override fun setValue(value: DrawableResult?) {
            super.setValue(value)
            value?.drawable?.let { keep(it) }
        }
    }

    val cameraHandler = ImageCropper(context, caller, PhotoResultHandler(this, context, permissionRequester!!))

    /** Offers a photo from the camera or the gallery, or one of the avatars. */
    fun showAvatarOptions(fragmentManager: FragmentManager, owner: LifecycleOwner) {
        if (fragmentManager.isStateSaved) return
        val options = arrayOf(
            context.getString(R.string.haf_menu_camera),
            context.getString(R.string.haf_menu_gallery),
            context.getString(R.string.haf_kids_heading_choose_avatar)
        )
        AlertDialog.Builder(context)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> cameraHandler.checkCameraPermissionTakePhotoAndCrop()
                    1 -> cameraHandler.chooseGalleryPhotoAndCrop()
                    else -> selectAvatar(owner)
                }
            }
            .show()
    }

    private fun selectAvatar(owner: LifecycleOwner) {
        FragmentResultManager.register(REQUEST_KEY, owner) { _, result ->
            val position = result.getInt("RESULT_SELECTED_POSITION", -1)
            AvatarAdapter.AVATARS.getOrNull(position)?.let { avatar ->
                store.avatarPosition = position
                photo.value = DrawableResult(ContextCompat.getDrawable(context, avatar), null)
            }
        }
        viewNavigation.changeView(AvatarSelectionFragment().apply { arguments = bundleOf("REQUEST_KEY" to REQUEST_KEY) }, 7)
    }

    private fun keep(picture: Drawable) {
        permissionHelper.permissionState.value = picture
        store.setAvatar(picture.toBitmap())
    }

    companion object {
        private const val REQUEST_KEY = "kidsAvatar"
    }
}
