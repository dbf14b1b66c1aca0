package haf

import android.graphics.Paint
import android.graphics.RectF

/**
 * How RmvTooltipView dims the screen: the whole view is filled with [backgroundColor], a rounded rectangle [outset]
 * larger than the target on every side is drawn with [dimPaint], and the target itself is cut out with [clearPaint].
 */
class TooltipDimmer {
    var outset: Int = 0
    var outerRadius: Float = 0f
    var innerRadius: Float = 0f
    var dimPaint: Paint? = null
    var clearPaint: Paint? = null
    var backgroundColor: Int = 0

    /** The rectangle being drawn, reused on each draw. */
    val dimRect = RectF()
}
