package talnolor

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Creates an [ImageBitmap] with the specified [width], [height] and pixel data
 * specified by a color format, color space and alpha type.
 *
 * @param width Width of the image in pixels
 * @param height Height of the image in pixels
 * @param imageBitmapConfig Color format used for the backing pixel data
 * @param hasAlpha Whether the bitmap should include an alpha channel
 * @param colorSpace Color space associated with the bitmap
 */
fun createBitmap(
    width: Int,
    height: Int,
    imageBitmapConfig: Int,
    hasAlpha: Boolean,
    colorSpace: ColorSpace2
): ImageBitmap {
    toBitmapConfig(imageBitmapConfig)
    val bitmap = BitmapColorSpaces.createBitmap(width, height, imageBitmapConfig, hasAlpha, colorSpace)
    return bitmap.asImageBitmap()
}

/**
 * Obtain the native [android.graphics.Bitmap] from this [ImageBitmap].
 *
 * If this [ImageBitmap] does not wrap an Android bitmap, an
 * [UnsupportedOperationException] will be thrown.
 */
fun ImageBitmap.asAndroidBitmap(): Bitmap {
    // Only ImageBitmaps created by asImageBitmap wrap a platform bitmap. Any other implementation
    // throws here.
    if (this is BitmapWrapper) {
        return bitmap
    }

    throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
}

/**
 * Creates an [ImageBitmap] from this [android.graphics.Bitmap].
 *
 * The pixels of this bitmap are shared and not copied, a change to one will
 * affect both the ImageBitmap and the Bitmap.
 */
fun Bitmap.asImageBitmap(): ImageBitmap {
    return BitmapWrapper(this)
}

/**
 * Maps an image bitmap config value to the Android [Bitmap.Config].
 */
internal fun toBitmapConfig(config: Int): Bitmap.Config {
    // Checks run in order and the first match wins.
    return when {
        BitmapConfigDefaults.matches(config, BitmapConfigDefaults.argb8888()) -> Bitmap.Config.ARGB_8888
        BitmapConfigDefaults.matches(config, BitmapConfigDefaults.alpha8()) -> Bitmap.Config.ALPHA_8
        BitmapConfigDefaults.matches(config, BitmapConfigDefaults.rgb565()) -> Bitmap.Config.RGB_565
        BitmapConfigDefaults.matches(config, BitmapConfigDefaults.rgbaF16()) -> Bitmap.Config.RGBA_F16
        BitmapConfigDefaults.matches(config, BitmapConfigDefaults.hardware()) -> Bitmap.Config.HARDWARE
        else ->
            // Default configuration is ARGB_8888
            Bitmap.Config.ARGB_8888
    }
}

/**
 * Maps this Android [Bitmap.Config] to an image bitmap config value.
 */
internal fun Bitmap.Config.toColorType(): Int {
    // ARGB_4444 and any config not listed map to the ARGB_8888 value. Mapping that value back
    // through toBitmapConfig gives ARGB_8888, not the original config.
    return when (this) {
        Bitmap.Config.ALPHA_8 -> BitmapConfigDefaults.alpha8()
        Bitmap.Config.RGB_565 -> BitmapConfigDefaults.rgb565()
        Bitmap.Config.ARGB_4444 -> BitmapConfigDefaults.argb8888()
        Bitmap.Config.RGBA_F16 -> BitmapConfigDefaults.rgbaF16()
        Bitmap.Config.HARDWARE -> BitmapConfigDefaults.hardware()
        else -> BitmapConfigDefaults.argb8888()
    }
}
