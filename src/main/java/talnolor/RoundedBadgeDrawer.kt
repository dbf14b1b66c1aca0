/*
 * Draws a cluster badge onto a canvas: a rounded bar in the given color, an icon inset from its
 * right end and a label inset from its left, vertically centered.
 */
package talnolor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint

class RoundedBadgeDrawer(
    private val barWidth: Int,
    private val height: Int,
    private val style: ClusterIconStyle,
    private val icon: Drawable,
    private val textPaint: TextPaint,
    private val label: String,
    private val color: Int
) : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) {
        // A new anti-aliased Paint is created on every draw call.
        canvas.drawRoundRect(0f, 0f, barWidth.toFloat(), height.toFloat(), style.cornerRadius, style.cornerRadius, Paint().apply {
            isAntiAlias = true
            color = this@RoundedBadgeDrawer.color
        })
        // For example, a barWidth of 100, an iconPaddingRight of 8 and a markerDiameter of 20 give
        // icon bounds from 72 to 92, spanning the full height.
        val iconLeft = barWidth - style.iconPaddingRight
        icon.setBounds(iconLeft - style.markerDiameter, 0, iconLeft, height)
        icon.draw(canvas)
        // For example, a height of 40 with a font top of -30 and bottom of 8 gives a text box of
        // 38 and centerY 1; the baseline becomes 1 + 30 = 31.
        val centerY = (height - (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top)) / 2
        canvas.drawText(label, style.iconPaddingLeft.toFloat(), centerY - textPaint.fontMetrics.top, textPaint)
    }
}
