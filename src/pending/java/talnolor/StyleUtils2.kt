/*
 * Helpers for text styles: merging a base with a shadow, rebuilding a TextStyle for a layout
 * direction, and choosing an integer weight per direction.
 */
package talnolor

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection

object StyleUtils2 {
    
    fun mergeStyle(base: BaseStyle?, shadow: nm4?): MergedStyle? {
        return mergeStyleOrNull(base, shadow)
    }
    
    fun mergeStyleOrNull(base: BaseStyle?, shadow: nm4?): MergedStyle? {
        // A null shadow returns null even when base is set, so a base alone never yields a merged
        // style; mergeStyle behaves identically.
        if (shadow == null) return null
        return StyleCombiner.combine(base, shadow)
    }
    
    fun applyLayoutDirection(style: TextStyle, direction: LayoutDirection): TextStyle {
        // The new style keeps three parts of the old one, normalizing one and passing another
        // through TextStyleMerger.applyDirection.
        return TextStyle(SpanStyleUtils.normalize(style.y()), TextStyleMerger.applyDirection(style.v(), direction), style.w())
    }

    /**
     * A weight equal to FontWeight2.unsetWeight() becomes the direction's ltr or rtl weight, a
     * null weight becomes the direction's default weight, and any other weight is returned
     * unchanged.
     */
    fun resolveLayoutDirection(layoutDirection: LayoutDirection, fontWeight: FontWeight2?): Int {
        val unsetWeight = FontWeight2.unsetWeight();
        return when {
            fontWeight != null && FontWeight2.sameWeight(fontWeight.weight, unsetWeight) -> when (layoutDirection) {
                LayoutDirection.Ltr -> {
                    FontWeight2.ltrWeight()
                }
                LayoutDirection.Rtl -> {
                    FontWeight2.rtlWeight()
                }
            }

            fontWeight == null -> when (layoutDirection) {
                LayoutDirection.Ltr -> {
                    FontWeight2.defaultLtrWeight()
                }
                LayoutDirection.Rtl -> {
                    FontWeight2.defaultRtlWeight()
                }
            }

            else -> fontWeight.weight
        }
    }
    
}
