/*
 * Turns a letter spacing given in pixels into the em-relative letterSpacing of a TextPaint, for
 * both measuring and drawing.
 */
package talnolor

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(private val letterSpacingPx: Float) : MetricAffectingSpan() {
    fun applyLetterSpacing(paint: TextPaint) {
        val sx = paint.textSize * paint.textScaleX
        if (sx != 0f) {
            // Example: 2 px at text size 20 and scale 1 gives 0.1 em.
            paint.letterSpacing = letterSpacingPx / sx
        }
    }

    override fun updateDrawState(textPaint: TextPaint) = applyLetterSpacing(textPaint)

    override fun updateMeasureState(textPaint: TextPaint) = applyLetterSpacing(textPaint)
}
