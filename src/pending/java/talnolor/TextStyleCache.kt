/*
 * Computes height constraints for text shown with a given number of lines. It measures one-line
 * and two-line layouts of the resolved style once and caches the results. The companion keeps the
 * most recently created cache. obtain returns the caller's cache or that shared one when layout
 * direction, style, density value and font family resolver all match, and builds a new one
 * otherwise.
 */
package talnolor

import androidx.compose.ui.unit.LayoutDirection

class TextStyleCache(
    val layoutDirection: LayoutDirection,
    val paramStyle: TextStyle,
    val density: Constraints,
    val fontFamilyResolver: FontFamilyResolver) {

    private val resolvedStyle =
        StyleUtils2.applyLayoutDirection(
            style = paramStyle,
            layoutDirection = layoutDirection,
        )

    /**
     * NaN marks a value that has not been measured yet. Both values are filled together on the
     * first getLineConstraints call and reused afterwards.
     */
    private var firstLineHeight: Float = Float.NaN
    private var lineHeightDelta: Float = Float.NaN

        fun getLineConstraints(constraints: Long, lineCount: Int): Long {
            var firstLineHeight = firstLineHeight
            var lineHeightDelta = lineHeightDelta

            if (firstLineHeight.isNaN() || lineHeightDelta.isNaN()) {
                firstLineHeight = ParagraphLayoutFactory.b(
                    text = lv3.a(),
                    textStyle = resolvedStyle,
                    constraints = b(),
                    density = density,
                    fontFamilyResolver = fontFamilyResolver,
                    maxLines = 1,
                    ellipsis = false,
                ).height

                // The two-line height minus the one-line height gives the extra height that each
                // further line adds.
                lineHeightDelta = ParagraphLayoutFactory.b(
                    text = lv3.b(),
                    textStyle = resolvedStyle,
                    constraints = b(),
                    density = density,
                    fontFamilyResolver = fontFamilyResolver,
                    maxLines = 2,
                    ellipsis = false,
                ).height - firstLineHeight

                this.firstLineHeight = firstLineHeight
                this.lineHeightDelta = lineHeightDelta
            }

            // For more than one line the height is extrapolated linearly: a first line of 20 and a
            // delta of 18 with three lines give 20 + 18 * 2 = 56 before the bounds are applied. A
            // single line takes its value straight from the constraints.
            val minHeight = if (lineCount != 1) {
                // Get minimum value of actual height and constraints max height because the height
                // should not be larger than constraints max height.
                i(e(xr3.e(firstLineHeight + lineHeightDelta * (lineCount - 1)), 0), m(constraints))
            } else {
                o(constraints)
            }

            return a(p(constraints), n(constraints), minHeight, m(constraints))
        }

    companion object {
        private var instance: TextStyleCache? = null

        fun obtain(
            cache: TextStyleCache?,
            layoutDirection: LayoutDirection,
            paramStyle: TextStyle,
            density: Constraints,
            fontFamilyResolver: FontFamilyResolver
        ): TextStyleCache {
            // Reuse the given cache when it matches the inputs.
            if (cache != null) {
                // Density is compared by its density value and the font family resolver by
                // identity, so an equal but distinct resolver forces a new cache.
                if (layoutDirection == cache.layoutDirection &&
                    paramStyle == cache.paramStyle &&
                    density.density == cache.density.density &&
                    fontFamilyResolver === cache.fontFamilyResolver
                ) {
                    return cache
                }
            }

            val value = instance
            if (value != null) {
                if (layoutDirection == value.layoutDirection &&
                    paramStyle == value.paramStyle &&
                    density.density == value.density.density &&
                    fontFamilyResolver === value.fontFamilyResolver) {
                    return value
                }
            }

            val newCache = TextStyleCache(
                layoutDirection = layoutDirection,
                paramStyle = StyleUtils2.applyLayoutDirection(
                    style = paramStyle,
                    layoutDirection = layoutDirection,
                ),
                density = density,
                fontFamilyResolver = fontFamilyResolver)
            // Replaces the shared instance, so only the latest created cache is kept for reuse.
            instance = newCache
            return newCache
        }
    }
}
