/*
 * Wraps two StaticLayout operations: reading whether fallback line spacing is enabled, and
 * building a LineBreakConfig from a line-break style and a word style, which is then set on a
 * layout builder.
 */
package talnolor

import android.graphics.text.LineBreakConfig
import android.text.StaticLayout

object TextLayoutUtils {
    @JvmStatic
    fun isFallbackSpacingEnabled(layout: StaticLayout): Boolean {
        return layout.isFallbackLineSpacingEnabled
    }

    @JvmStatic
    fun setLineBreakStyles(
        builder: StaticLayout.Builder,
        lineBreakStyle: Int,
        lineBreakWordStyle: Int
    ) {
        val lineBreakConfig: LineBreakConfig =
            LineBreakConfig.Builder()
                .setLineBreakStyle(lineBreakStyle)
                .setLineBreakWordStyle(lineBreakWordStyle)
                .build()
        builder.setLineBreakConfig(lineBreakConfig)
    }
}
