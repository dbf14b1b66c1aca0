/*
 * Resolves the theme's indeterminate progress drawable for lazy use: it finds the style behind
 * progressBarStyle, reads its indeterminateDrawable resource id and loads that id through
 * DrawableUtils.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import de.talnolor.utils.AppUtils
import talnolor.DrawableUtils

class LoadingDrawableProvider(private val context: Context) : (() -> Drawable?) {

    override fun invoke(): Drawable? {
        val drawableRes = context.obtainStyledAttributes(
            AppUtils.obtainResourceIdFromAttribute(context, android.R.attr.progressBarStyle),
            intArrayOf(android.R.attr.indeterminateDrawable)
        ).let { attrs ->
            val resId = attrs.getResourceId(0, 0)
            // Recycled once the single id is read; the id is 0 when the style names no drawable.
            attrs.recycle()
            resId
        }

        return DrawableUtils.getDrawable(context, drawableRes)
    }
}
