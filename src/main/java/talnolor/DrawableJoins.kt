package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** AppCompat's AppCompatResources (a drawable of the context's theme, vector drawables included). */
object DrawableLoader {
    @JvmStatic
    fun load(context: Context, @DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
