package talnolor

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.ImageBitmapConfig

/**
 * Provides methods to create an [ImageBitmap].
 */
abstract class ImageBitmapFactory {

    /**
     * Only width and height are required. By default the bitmap uses Argb8888, has mipmaps and
     * uses Srgb, and every argument goes unchanged to createBitmap.
     */
    companion object {

        /**
         * Creates an [ImageBitmap] with the requested [width], [height], [config], [hasMipMaps],
         * and [colorSpace].
         *
         * @param width width of the generated [ImageBitmap]
         * @param height height of the generated [ImageBitmap]
         * @param config optional parameter that defines the configuration of each pixel
         * @param hasMipMaps optional parameter that defines if the [ImageBitmap] should be set up
         * with mipmaps
         * @param colorSpace [ColorSpace] the [ImageBitmap] should be set up with
         */
        fun newBitmap(
            width: Int,
            height: Int,
            config: ImageBitmapConfig = ImageBitmapConfig.Argb8888,
            hasMipMaps: Boolean = true,
            colorSpace: ColorSpace = ColorSpaces.Srgb
        ): ImageBitmap = createBitmap(width, height, config, hasMipMaps, colorSpace)
    }
}
