package talnolor

import android.graphics.Bitmap
import android.graphics.ColorSpace

object BitmapColorSpaces {
    @JvmStatic
    fun colorSpaceOf(bitmap: Bitmap): yj0 {
        val bitmapColorSpace: ColorSpace? = bitmap.colorSpace
        return if (bitmapColorSpace != null) {
            // If the bitmap has no color space, or l9.b maps it to null, hk0.a.w() is used
            // instead.
            l9.b(bitmapColorSpace) ?: hk0.a.w()
        } else hk0.a.w()
    }

    @JvmStatic
    fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Int,
        hasAlpha: Boolean,
        colorSpace: yj0
    ): Bitmap {
        // No DisplayMetrics is passed, so the bitmap's density is not taken from a display.
        val outputBitmap = Bitmap.createBitmap(
            null,
            width,
            height,
            na.d(bitmapConfig),
            hasAlpha,
            l9.a(colorSpace)
        )
        return outputBitmap
    }
}
