/*
 * Reacts to the outcome of a photo capture. A missing camera permission starts a request for it,
 * and any other error shows a long toast. A non-null bitmap is turned into a drawable and
 * published through the holder's photo value.
 */
package talnolor

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import de.talnolor.android.R
import de.talnolor.utils.PhotoCallback
import de.talnolor.utils.UiUtils
import de.talnolor.utils.GraphicUtils

class PhotoResultHandler(
    val holder: PhotoHolder,
    val context: Context,
    val permissionRequester: PermissionLauncher
) : PhotoCallback {

    override fun onPhotoError(errorCode: PhotoCallback.ErrorCode) {
        if (errorCode == PhotoCallback.ErrorCode.CAMERA_PERMISSION_MISSING) {
            permissionRequester.launch(arrayOf(Manifest.permission.CAMERA))
        } else UiUtils.showToast(context, R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG)
    }

    override fun onPhotoTaken(photo: Bitmap?) {
        // A null photo is ignored, leaving the holder's current value unchanged.
        if (photo != null)
            holder.photo.value = DrawableResult(GraphicUtils.toDrawable(photo, context), null)
    }

}
