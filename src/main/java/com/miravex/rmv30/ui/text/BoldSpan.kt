/*
 * Draws and measures spanned text with a supplied bold typeface.
 */
package com.miravex.rmv30.ui.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies the given bold typeface to the spanned text.
 */
class BoldSpan(private val boldFont: Typeface) : MetricAffectingSpan() {

    /**
     * @param tp passed text paint to update with the bold font.
     */
    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = boldFont
    }

    /**
     * @param textPaint passed text paint to update with the bold font.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        // Setting it in the measure pass too keeps line widths consistent with the bold glyphs
        // that are drawn.
        textPaint.typeface = boldFont
    }
}
