/*
 * Bundles the inputs of a text layout, namely text, style, placeholders, line limit, wrapping,
 * overflow, density, layout direction, font resolver and constraints, into one value. Two inputs
 * are equal exactly when these ten fields are equal, and hashCode and toString cover the same ten.
 * resolvedFontFamilies is the only mutable field and can be filled after construction.
 */
package talnolor

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.AnnotatedString

internal class TextLayoutInput(
    val text: AnnotatedString,
    val style: TextStyle,
    val placeholders: List<AnnotatedString.Range<Placeholder>>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: TextOverflow,
    val density: Constraints,
    val layoutDirection: LayoutDirection,
    var resolvedFontFamilies: ResolvedFontFamilies?,
    val fontFamilyResolver: FontFamilyResolver,
    val constraints: PackedConstraints
) {
    /**
     * For callers without resolved font families; it starts resolvedFontFamilies at null, and
     * since that field is a var it can be set afterwards.
     */
    constructor(
        text: AnnotatedString,
        style: TextStyle,
        placeholders: List<AnnotatedString.Range<Placeholder>>,
        maxLines: Int,
        softWrap: Boolean,
        overflow: TextOverflow,
        density: Constraints,
        layoutDirection: LayoutDirection,
        fontFamilyResolver: FontFamilyResolver,
        constraints: PackedConstraints
    ) : this(
        text = text,
        style = style,
        placeholders = placeholders,
        maxLines = maxLines,
        softWrap = softWrap,
        overflow = overflow,
        density = density,
        layoutDirection = layoutDirection,
        resolvedFontFamilies = null,
        fontFamilyResolver = fontFamilyResolver,
        constraints = constraints
    )

    // resolvedFontFamilies is not part of equality, hash code or string form
    override fun equals(other: Any?): Boolean {
        // The identity check first skips all ten field comparisons.
        if (this === other) return true
        if (other !is TextLayoutInput) return false

        // Fields are compared in declaration order and the first mismatch returns false;
        // placeholders must match element by element in the same order.
        if (text != other.text) return false
        if (style != other.style) return false
        if (placeholders != other.placeholders) return false
        if (maxLines != other.maxLines) return false
        if (softWrap != other.softWrap) return false
        if (overflow != other.overflow) return false
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (fontFamilyResolver != other.fontFamilyResolver) return false
        if (constraints != other.constraints) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, wrapping on Int overflow, so
        // equal inputs always give equal hashes; maxLines adds its own value, e.g. with result 2
        // and maxLines 3 the step gives 65.
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + placeholders.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + constraints.hashCode()
        return result
    }

    override fun toString(): String {
        // The string form lists the same ten fields in declaration order.
        return "TextLayoutInput(text=$text, style=$style, placeholders=$placeholders, maxLines=$maxLines, " +
            "softWrap=$softWrap, overflow=$overflow, density=$density, layoutDirection=$layoutDirection, " +
            "fontFamilyResolver=$fontFamilyResolver, constraints=$constraints)"
    }
}
