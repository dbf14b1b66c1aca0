/*
 * Adapts an Android Bitmap to ap2 by forwarding draw preparation and size queries to the bitmap.
 */
package talnolor

import android.graphics.Bitmap

class BitmapWrapper(val bitmap: Bitmap) : ap2 {

    override fun prepareToDraw() {
        bitmap.prepareToDraw()
    }

    override fun getBytesPerPixel(): Int = na.e(bitmap.config)
    override fun getHeight(): Int = bitmap.height
    override fun getWidth(): Int = bitmap.width
}
