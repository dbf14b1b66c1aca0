/*
 * Bridges Compose image bitmaps and graphics canvases to android.graphics.Canvas by drawing into
 * an ImageBitmap through an AndroidCanvas wrapper.
 */
package talnolor

import android.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap

val sharedCanvas: Canvas = Canvas()

fun fromImage(image: ImageBitmap): GraphicsCanvas {
    return AndroidCanvas().apply {
        canvas = Canvas(image.asAndroidBitmap())
    }
}

val GraphicsCanvas.androidCanvas: Canvas
    get() = (this as AndroidCanvas).canvas
