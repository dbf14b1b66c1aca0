/*
 * Forces every line the span covers to one fixed pixel height by rewriting the font metrics,
 * keeping the descent proportional to the font's own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import android.graphics.Paint
import android.text.style.LineHeightSpan
import androidx.compose.ui.text.android.style.lineHeight
import kotlin.math.ceil

class FixedLineHeightSpan(
    private val lineHeight: Float
) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        val fontHeight = fontMetricsInt.lineHeight()
        if (fontHeight <= 0) {
            return
        }
        val targetHeight = ceil(lineHeight).toInt()
        // Example: lineHeight 30.2 gives target 31; font height 20 with descent 5 gives ratio
        // 1.55, descent 8 and ascent -23.
        val ratio = targetHeight / fontHeight.toFloat()*1.0f
        // Scale the descent and put the rest of the target height above the baseline.
        fontMetricsInt.descent = ceil(fontMetricsInt.descent.toDouble() * ratio).toInt()
        fontMetricsInt.ascent = fontMetricsInt.descent - targetHeight
    }
}
