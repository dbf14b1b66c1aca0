/*
 * Measures the ink bounds of a text range; a Spanned range is split at each change of
 * metric-affecting spans, each piece is measured with a paint adjusted by its spans, and the
 * pieces are joined side by side.
 */
package talnolor

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.max
import kotlin.math.min

fun unionRect(dest: Rect, src: Rect) {
    dest.apply {
        // Appends src by width only, ignoring its left edge: dest right 20 and src spanning 3 to
        // 18 give right 35, with top and bottom widened to cover both.
        right += src.width()
        top = min(top, src.top)
        bottom = max(bottom, src.bottom)
    }
}

fun measureTextBounds(
    paint: Paint, text: CharSequence, start: Int, end: Int, bounds: Rect
) {
    // API 29 and up pass the CharSequence to PaintApi29; older levels measure a String copy of the
    // range.
    if (Build.VERSION.SDK_INT >= 29) {
        PaintApi29.getTextBounds(paint, text, start, end, bounds)
    } else {
        paint.getTextBounds(text.toString(), start, end, bounds)
    }
}

fun measureSpannedText(
    paint: TextPaint, text: CharSequence, start: Int, end: Int
): Rect {
    if (text is Spanned && hasSpan(
            text, MetricAffectingSpan::class.java, start, end
        )
    ) {
        val bounds = Rect()
        val segmentBounds = Rect()
        val subPaint = TextPaint()
        var i = start
        while (i < end) {
            val next = text.nextSpanTransition(i, end, MetricAffectingSpan::class.java)
            val spans = text.getSpans(i, next, MetricAffectingSpan::class.java)
            // Reset from the base paint for each segment so one segment's span changes do not
            // carry into the next; zero-length spans are skipped.
            subPaint.set(paint)
            for (span in spans) {
                if (text.getSpanStart(span) != text.getSpanEnd(span)) {
                    span.updateMeasureState(subPaint)
                }
            }
            measureTextBounds(subPaint, text, i, next, segmentBounds)
            unionRect(bounds, segmentBounds)
            i = next
        }
        return bounds
    }

    // Plain text, or Spanned text with no metric-affecting span in the range, is measured in one
    // piece.
    return measureText(paint, text, start, end)
}

fun measureText(paint: Paint, text: CharSequence, start: Int, end: Int): Rect {
    val bounds = Rect()
    measureTextBounds(paint, text, start, end, bounds)
    return bounds
}
