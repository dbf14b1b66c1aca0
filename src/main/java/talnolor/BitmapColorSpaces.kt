/*
 * Reads a bitmap's color space as a Compose color space, and creates bitmaps from a Compose config
 * and color space by converting each to its Android counterpart. The file-level suppression lets
 * the code reference members that Kotlin would otherwise report as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import android.graphics.Bitmap
import android.graphics.ColorSpace
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.toAndroidColorSpace
import androidx.compose.ui.graphics.toBitmapConfig
import androidx.compose.ui.graphics.toComposeColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpace as ComposeColorSpace

object BitmapColorSpaces {
    @JvmStatic
    fun colorSpaceOf(bitmap: Bitmap): ComposeColorSpace {
        val bitmapColorSpace: ColorSpace? = bitmap.colorSpace
        return if (bitmapColorSpace != null) {
            // If the bitmap has no color space, or toComposeColorSpace maps it to null, ColorSpaces.Srgb is used
            // instead.
            bitmapColorSpace.toComposeColorSpace() ?: ColorSpaces.Srgb
        } else ColorSpaces.Srgb
    }

    @JvmStatic
    fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: ImageBitmapConfig,
        hasAlpha: Boolean,
        colorSpace: ComposeColorSpace
    ): Bitmap {
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
        // negative. The null first argument means no display metrics are supplied.
        val outputBitmap = Bitmap.createBitmap(
            null,
            width,
            height,
            bitmapConfig.toBitmapConfig(),
            hasAlpha,
            colorSpace.toAndroidColorSpace()
        )
        return outputBitmap
    }
}
