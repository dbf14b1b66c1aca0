/*
 * Offers a bottom-sheet menu for choosing a contact image from the camera or the gallery, and
 * delivers the result as a Drawable. show builds the menu, and each selected item is routed to the
 * ImageCropper that is created once in init from the constructor arguments. The cropper reports
 * back through ContactPhotoCallback. That callback turns a bitmap into a Drawable for the caller's
 * ImageCallback, or shows a toast on error.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.app.menu.TalnolorBottomSheetMenu
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ImageCropper
import de.talnolor.utils.PhotoCallback
import de.talnolor.utils.UiUtils

class ContactImageMenu(
    activityResultCaller: ActivityResultCaller,
    context: Context,
    onImageCallback: ImageCallback
) {

    private val imageCropper: ImageCropper

    fun show(fragmentManager: FragmentManager) {
        // The listener returns true so that every click counts as handled, whatever
        // onMenuItemClick does.
        val editMenu = TalnolorBottomSheetMenu(R.menu.haf_emergency_contacts_edit_contact_image_menu) {
            onMenuItemClick(it)
            true
        }
        editMenu.show(fragmentManager, "editContactIconMenu")
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.emergency_contact_action_camera -> imageCropper.checkCameraPermissionTakePhotoAndCrop()
            R.id.emergency_contact_action_gallery -> imageCropper.chooseGalleryPhotoAndCrop()
        }
        // Item IDs other than camera and gallery are ignored but still reported as handled.
        return true
    }

    class ContactPhotoCallback(
        private val onImageCallback: ImageCallback,
        private val context: Context
    ) :
        PhotoCallback {
        /**
         * The error code is not examined; every error shows the same long toast.
         */
        override fun onPhotoError(errorCode: PhotoCallback.ErrorCode) {
            UiUtils.showToast(context, R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG)
        }

        /**
         * A null photo is dropped silently, with no callback and no toast.
         */
        override fun onPhotoTaken(photo: Bitmap?) {
            photo?.let {
                onImageCallback.onImageReady(GraphicUtils.toDrawable(it, context))
            }
        }
    }

    fun interface ImageCallback {
        fun onImageReady(drawable: Drawable)
    }

    init {
        imageCropper = ImageCropper(context, activityResultCaller, ContactPhotoCallback(onImageCallback, context))
    }
}
