package haf

import android.content.res.Resources

/** Display measures of the device's screen, for views that draw before they know their context. */
object DisplayUtils {
    /** [dp] density-independent pixels in pixels of the screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
