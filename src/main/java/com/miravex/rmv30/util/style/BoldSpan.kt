/*
 * Renders spanned text in a supplied typeface. It sets the typeface on both the drawing and
 * measuring paints, so measured widths match the drawn glyphs.
 */
package com.miravex.rmv30.util.style

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BoldSpan(private val boldFont: Typeface) : MetricAffectingSpan() {

	override fun updateDrawState(tp: TextPaint) {
		tp.typeface = boldFont
	}

	override fun updateMeasureState(textPaint: TextPaint) {
		textPaint.typeface = boldFont
	}
}
