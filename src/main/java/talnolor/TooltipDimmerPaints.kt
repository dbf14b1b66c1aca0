/*
 * Holds the paints, corner radii, padding and shadow color that initFromContext reads from
 * resources. Until that call, both paints are null and the numbers are zero.
 */
package talnolor

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import de.talnolor.android.R

class TooltipDimmerPaints {
    var clearPaint: Paint? = null
    var cornerRadius: Float = 0f
    var dimmerPaint: Paint? = null
    var innerCornerRadius: Float = 0f
    var shadowColor: Int = 0
    var smallPadding: Int = 0

    fun initFromContext(context: Context) {
        smallPadding = context.resources.getDimensionPixelSize(R.dimen.haf_small)
        cornerRadius = context.resources.getDimension(R.dimen.haf_rmv_tooltip_dimmer_corner_radius)
        innerCornerRadius = context.resources.getDimension(R.dimen.haf_rmv_tooltip_dimmer_corner_inner_radius)
        dimmerPaint = Paint().apply {
            color = Color.parseColor("#40FFFFFF")
        }
        clearPaint = Paint().apply {
            color = context.getColor(R.color.haf_transparent)
            // With PorterDuff CLEAR, anything drawn with this paint erases the destination pixels,
            // whatever the paint's color.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        shadowColor = Color.parseColor("#40162A6B")
    }

    /**
     * This is a single mutable RectF, created once with the object and starting empty.
     */
    val bounds: RectF = RectF()
}
