/*
 * Lets a screen take a camera photo or pick a gallery image, have the user crop it to an oval, and
 * hand the oval bitmap or an error code to a PhotoCallback. Both result launchers are registered
 * when the object is built. The camera path first checks for the camera permission or requests it.
 * Both paths end in launchCropper, and its result is decoded in cropLauncher.
 */
package de.talnolor.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCaller
import androidx.core.content.ContextCompat
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import de.talnolor.android.R
import de.talnolor.android.resultcontracts.OptionalPermissionRequestContract
import talnolor.CropImageHostActivity

/**
 * Must be constructed while the ActivityResultCaller can still register launchers, that is before
 * it is started, because both launchers are registered in property initializers.
 */
class ImageCropper(
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    callback: PhotoCallback,
) {
    private val cropLauncher = activityResultCaller.registerForActivityResult(CropImageHostActivity.CropImageContract()) { cropResult ->
        if (cropResult.isSuccessful) {
            // Below API 28 the bitmap is read through MediaStore; from API 28 on it is decoded
            // with ImageDecoder and copied into a mutable RGBA_F16 bitmap.
            val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                MediaStore.Images.Media.getBitmap(context.contentResolver, cropResult.uriContent)
            else
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, cropResult.uriContent!!))
                    .copy(Bitmap.Config.RGBA_F16, true)
            // A null bitmap reaches the callback as null; otherwise the image is masked to an oval
            // before it is delivered.
            callback.onPhotoTaken(bitmap?.let { CropImage.toOvalBitmap(it) })
        } else if (cropResult is CropImage.CancelledResult) {
            callback.onPhotoError(PhotoCallback.ErrorCode.CANCELED_BY_USER)
        } else {
            callback.onPhotoError(PhotoCallback.ErrorCode.UNKNOWN)
        }
    }

    private val permissionLauncher = activityResultCaller.registerForActivityResult(OptionalPermissionRequestContract()) { result ->
        if (result[Manifest.permission.CAMERA] != false) {
            launchCropper(true, false)
        } else {
            callback.onPhotoError(PhotoCallback.ErrorCode.CAMERA_PERMISSION_MISSING)
        }
    }

    fun checkCameraPermissionTakePhotoAndCrop() {
        val permission = Manifest.permission.CAMERA
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            launchCropper(true, false)
        } else {
            // The answer arrives in permissionLauncher, which then opens the cropper with the
            // camera as its source.
            permissionLauncher.launch(arrayOf(permission))
        }
    }

    fun chooseGalleryPhotoAndCrop() {
        launchCropper(false, true)
    }

    private fun launchCropper(takePhoto: Boolean, pickFromGallery: Boolean) {
        // The fixed 1:1 ratio with RESIZE_INSIDE keeps the output within a square the size of the
        // icon dimension, and the two flags choose which image sources the cropper offers.
        val options = CropImageOptions(
            cropShape = CropImageView.CropShape.OVAL,
            cornerShape = CropImageView.CropCornerShape.OVAL,
            toolbarColor = context.getColor(R.color.haf_actionbar_background),
            toolbarTintColor = context.getColor(R.color.haf_actionbar_text),
            activityBackgroundColor = context.getColor(R.color.haf_background),
            activityMenuIconColor = context.getColor(R.color.haf_actionbar_text),
            fixAspectRatio = true,
            outputRequestWidth = context.resources.getDimensionPixelSize(R.dimen.haf_imagecropper_icon_size),
            outputRequestHeight = context.resources.getDimensionPixelSize(R.dimen.haf_imagecropper_icon_size),
            outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
            aspectRatioX = 1,
            aspectRatioY = 1,
            imageSourceIncludeCamera = takePhoto,
            imageSourceIncludeGallery = pickFromGallery,
        )
        // No image URI is passed, so the image comes from the sources enabled in the options.
        cropLauncher.launch(CropImageContractOptions(null, options))
    }
}
