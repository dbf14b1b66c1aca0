package talnolor

import android.content.Context
import androidx.compose.ui.graphics.Color

/**
 * Passing context.theme lets theme-dependent color resources follow the theme of that context.
 */
object ColorResolver {
    /**
     * Gets the color corresponding to the colorResourceId and the current theme that the provided context holds.
     */
    fun resolveColor(context: Context, colorResourceId: Int) =
        Color(context.resources.getColor(colorResourceId, context.theme))
}
