package talnolor

import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.Hyphens

/**
 * Style configuration for a paragraph.
 */
data class ParagraphStyle(
    val textAlign: TextAlign? = null,
    val textDirection: TextDirection? = null,
    val lineHeight: TextUnit = TextUnit.Unspecified,
    val textIndent: TextIndent? = null,
    val platformStyle: PlatformStyle? = null,
    val lineHeightStyle: LineHeightStyle? = null,
    val lineBreak: LineBreak? = null,
    val hyphens: Hyphens? = null,
    val textMotion: TextMotion? = null
) {
    /**
     * Rejects a negative lineHeight with IllegalStateException. Unspecified is always accepted.
     */
    init {
        check(
            lineHeight == TextUnit.Unspecified || lineHeight.value >= 0f
        ) { "lineHeight can't be negative (${lineHeight.value})" }
    }
    /**
     * The text alignment, or [TextAlign.Start] if [textAlign] is not specified.
     */
    val textAlignValue: Int = textAlign?.value ?: TextAlign.Start.value

    /**
     * The line break strategy, or the default one if [lineBreak] is null.
     */
    val lineBreakValue: Int = lineBreak?.value ?: LineBreak.Default.value

    /**
     * Hyphens.Default is used when hyphens is null.
     */
    val hyphensValue: Int = hyphens?.value ?: Hyphens.Default.value

    /**
     * Returns the combination of this style and the given [other] style, or this style if
     * [other] is null.
     */
    fun merge(other: ParagraphStyle?): ParagraphStyle {
        // A null other returns this same instance, not a copy.
        if (other == null) return this
        return TextStyleMerger.merge(
            this,
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        )
    }
}
