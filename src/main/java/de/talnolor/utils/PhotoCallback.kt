package de.talnolor.utils

import android.graphics.Bitmap

/** Receives the photo a user took or picked (and cropped), or the reason none came. */
interface PhotoCallback {
    fun onPhotoTaken(photo: Bitmap?)

    fun onPhotoError(errorCode: ErrorCode)

    enum class ErrorCode {
        CANCELED_BY_USER,
        CAMERA_PERMISSION_MISSING,
        UNKNOWN,
    }
}
