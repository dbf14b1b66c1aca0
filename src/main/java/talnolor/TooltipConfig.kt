package talnolor

import androidx.annotation.ArrayRes

/**
 * The array resources that define the tooltips: their keys, texts and show limits (read in parallel by index)
 * and the side drawer items to highlight.
 */
class TooltipConfig(
    @JvmField @ArrayRes val keys: Int,
    @JvmField @ArrayRes val texts: Int,
    @JvmField @ArrayRes val limits: Int,
    @JvmField @ArrayRes val drawerItemsToHighlight: Int
) {
    fun keysArrayResId(): Int = keys

    fun textsArrayResId(): Int = texts

    fun limitsArrayResId(): Int = limits
}
