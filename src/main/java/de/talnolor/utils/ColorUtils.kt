/*
 * Bridges the app's Color model and Android ARGB ints, including reading colors from resources.
 */
package de.talnolor.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import de.talnolor.model.Color

fun Color?.getColorIntOrTransparent(): Int {
    // A null Color gives 0, which as ARGB is fully transparent.
    return this?.argb ?: 0
}

fun Context.getTalnolorColor(@ColorRes resId: Int): Color {
    return Color(ContextCompat.getColor(this, resId))
}
