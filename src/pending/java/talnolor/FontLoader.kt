/*
 * Loads the Typeface for a font resource through the context's resources.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface

object FontLoader {
    fun loadFont(context: Context, font: FontResource): Typeface {
        return context.resources.getFont(font.resId)
    }
}
