/*
 * Span with zero leading margin whose drawing hook shifts the canvas right by the total left and
 * right ellipsis width when the layout's last line is ellipsized; other lines leave the canvas
 * untouched.
 */
package talnolor

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class LastLineIndentSpan: LeadingMarginSpan {
	override fun getLeadingMargin(first: Boolean) = 0

	override fun drawLeadingMargin(
		canvas: Canvas?,
		paint: Paint?,
		x: Int,
		dir: Int,
		top: Int,
		baseline: Int,
		bottom: Int,
		text: CharSequence?,
		start: Int,
		end: Int,
		first: Boolean,
		layout: Layout?
	) {
		if (layout!=null && paint!=null) {
			// The line is found from the start offset of the text being drawn, and a null layout
			// or paint skips the whole shift.
			var line = layout.getLineForOffset(start)

			// if the last line is ellipsized, shift the canvas right by the ellipsis widths
			if (line == layout.lineCount - 1 && LayoutHelper.isLineEllipsized(layout, line)) {
				val widthOffset = LayoutEllipsis.getLeftEllipsisWidth(layout, line, paint) +
						LayoutEllipsis.getRightEllipsisWidth(layout, line, paint)

				if (widthOffset != 0f) {
					canvas!!.translate(widthOffset, 0f)
				}
			}
		}
	}
}
