/*
 * Resolves a color resource to a ColorStateList through ContextCompat, using the given context's
 * resources and theme.
 */
package talnolor

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Tints for image views (`icon.imageTintList = TintUtils.getColorStateList(R.color.x, context)`).
 */
object TintUtils {
    /**
     * JvmStatic lets Java call this without INSTANCE; the result is nullable because ContextCompat
     * may return null.
     */
    @JvmStatic
    fun getColorStateList(@ColorRes colorRes: Int, context: Context): ColorStateList? =
        ContextCompat.getColorStateList(context, colorRes)
}
