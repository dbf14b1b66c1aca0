/*
 * Merges ParagraphStyle values, where a null argument or an unspecified lineHeight means "keep the
 * existing value". It also resolves a style against a layout direction while filling in defaults.
 * merge avoids allocating by returning the original style when nothing would change. Shadows are
 * combined rather than replaced through mergeShadow.
 */
package talnolor

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.style.BaselineShift

/**
 * Helper functions for merging paragraph styles whose properties may be null or unspecified
 */
object TextStyleMerger {

    /**
     * The line height that applyDirection substitutes when a style's lineHeight is unspecified.
     */
    val defaultValue = DimensionDefaults.Companion.defaultValue()

    /**
     * Returns style itself when every argument is null, unspecified or already equal to style's
     * own value. Otherwise it builds a new style in which each given value wins. For example, a
     * differing textAlign with all other arguments null and lineHeight unspecified yields a copy
     * that differs only in textAlign.
     */
    fun merge(
        style: ParagraphStyle,
        textAlign: TextAlign?,
        textDirection: FontWeight2?,
        lineHeight: Long,
        textIndent: TextDecoration?,
        platformStyle: Shadow?,
        lineHeightStyle: LetterSpacing?,
        lineBreak: BaselineShift?,
        hyphens: TextGeometry?,
        textMotion: TextMotion?,
    ): ParagraphStyle = if (
            (textAlign == null || textAlign == style.textAlign) &&
            (UnitUtils.isUnspecified(lineHeight) || DimensionDefaults.isSame(lineHeight, style.lineHeight)) &&
            (textIndent == null || textIndent == style.textIndent) &&
            (textDirection == null || textDirection == style.textDirection) &&
            (platformStyle == null || platformStyle == style.platformStyle) &&
            (lineHeightStyle == null || lineHeightStyle == style.lineHeightStyle) &&
            (lineBreak == null || lineBreak == style.lineBreak) &&
            (hyphens == null || hyphens == style.hyphens) &&
            (textMotion == null || textMotion == style.textMotion)
    ) style else ParagraphStyle(
        textAlign ?: style.textAlign,
        textDirection ?: style.textDirection,
        if (UnitUtils.isUnspecified(lineHeight)) style.lineHeight else lineHeight,
        textIndent ?: style.textIndent,
        mergeShadow(style, platformStyle),
        lineHeightStyle ?: style.lineHeightStyle,
        lineBreak ?: style.lineBreak,
        hyphens ?: style.hyphens,
        textMotion ?: style.textMotion
    )

    /**
     * If the style has no platformStyle, the argument is used as is. If the argument is null, the
     * style's own value is kept. Only when both exist are they combined with current.merge.
     */
    fun mergeShadow(style: ParagraphStyle, platformStyle: Shadow?): Shadow? = when (val current = style.platformStyle) {
        null -> platformStyle
        else -> if (platformStyle == null) current else current.merge(platformStyle)
    }

    /**
     * Produces a style with no open values. textDirection is resolved against the layout
     * direction. An unspecified lineHeight becomes defaultValue, and a null textIndent or
     * textMotion becomes its companion default, while platformStyle and lineHeightStyle pass
     * through unchanged.
     */
    fun applyDirection(
        style: ParagraphStyle,
        direction: LayoutDirection
    ): ParagraphStyle = ParagraphStyle(
        TextAlign.create(style.textAlignValue),
        FontWeight2.create(direction.resolveLayoutDirection(style.textDirection)),
        if (UnitUtils.isUnspecified(style.lineHeight)) defaultValue else style.lineHeight,
        style.textIndent ?: TextDecoration.Companion.defaultValue(),
        style.platformStyle,
        style.lineHeightStyle,
        BaselineShift.create(style.lineBreakValue),
        TextGeometry.create(style.hyphensValue),
        style.textMotion ?: TextMotion.Companion.defaultValue()
    )
}
