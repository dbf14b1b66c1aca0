/*
 * Builds a StaticLayout from a StaticLayoutSpec and decides whether fallback line spacing applies,
 * branching on the SDK level. buildStaticLayout copies the spec's text range, paint, width and
 * options into a StaticLayout.Builder. It then applies justification, fallback spacing from API 28
 * and line-break styles from API 33 before building.
 */
package talnolor

import android.os.Build
import android.text.StaticLayout

class StaticLayoutFactory : TextLayoutBuilder {
    /**
     * On API 33 and up the answer is read from the layout itself, and below 28 it is always false.
     * Between those levels the caller's flag decides, so SDK 30 with true gives true.
     */
    override fun shouldUseFallback(layout: StaticLayout, isFallbackLineSpacingEnabled: Boolean): Boolean {
        return when {
            Build.VERSION.SDK_INT >= 33 -> {
                TextLayoutUtils.isFallbackSpacingEnabled(layout)
            }
            Build.VERSION.SDK_INT < 28 -> {
                false
            }
            else -> {
                isFallbackLineSpacingEnabled
            }
        }
    }

    override fun buildStaticLayout(params: StaticLayoutSpec): StaticLayout {
        val builder = StaticLayout.Builder.obtain(
            params.text,
            params.start,
            params.end,
            params.paint,
            params.width,
        ).apply {
            setTextDirection(params.textDirection)
            setAlignment(params.alignment)
            setMaxLines(params.maxLines)
            setEllipsize(params.ellipsize)
            setEllipsizedWidth(params.ellipsizedWidth)
            setLineSpacing(params.lineSpacingExtra, params.lineSpacingMultiplier)
            setIncludePad(params.includePadding)
            setBreakStrategy(params.breakStrategy)
            setHyphenationFrequency(params.hyphenationFrequency)
            setIndents(params.leftIndents, params.rightIndents)
        }

        JustificationHelper.setJustification(builder, params.justificationMode)
        // The builder accepts fallback line spacing only from API 28, hence the guard.
        if (Build.VERSION.SDK_INT >= 28) {
            StaticLayoutCompat.setLineSpacingFallbacks(
                builder = builder,
                fallbackLineSpacing = params.useFallbackLineSpacing,
            )
        }

        // Line-break styles exist on the builder only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            TextLayoutUtils.setLineBreakStyles(
                builder = builder,
                lineBreakStyle = params.lineBreakStyle,
                lineBreakWordStyle = params.lineBreakWordStyle,
            )
        }

        return builder.build()
    }
}
