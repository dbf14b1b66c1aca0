package talnolor

import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import java.text.BreakIterator
import java.util.PriorityQueue
import kotlin.math.max

object LineWidths {
    /**
     * Whether the text must be measured manually instead of using Android's text width measuring methods,
     * which is the case when a line height is set and letter spacing is applied.
     */
    fun needsFallbackWidth(lineHeight: Float, text: CharSequence, paint: TextPaint): Boolean =
            needsManualWidth(lineHeight, text, paint)

    /**
     * Returns the largest width among the ten longest segments
     * between the line break opportunities of the given text.
     */
    fun longestLineWidth(text: CharSequence, paint: TextPaint): Float {
        // Spans are ranked by character count, not by measured width, so a shorter span with wider
        // glyphs can be left out of the result.
        val potentiallyLongestLinesCount = 10
        val breakIterator = BreakIterator.getLineInstance(paint.textLocale)
        breakIterator.setText(CharSequenceIterator(text, 0, text.length))
        var leftSpanIdx = 0
        // For empty text the first call already returns DONE, so no span is kept and the result is
        // 0f.
        var rightSpanIdx = breakIterator.next()
        // This is a min-heap by length: the head is the shortest kept span, the one replaced when
        // a longer span turns up.
        val potentiallyLongestSpans = PriorityQueue(potentiallyLongestLinesCount) { a: Pair<Int, Int>, b: Pair<Int, Int> ->
            val lengthA = a.second - a.first
            val lengthB = b.second - b.first
            // Shorter spans first, so the head of the queue is the shortest span kept
            lengthA - lengthB
        }
        while (rightSpanIdx != BreakIterator.DONE) {
            if (potentiallyLongestSpans.size < potentiallyLongestLinesCount) {
                potentiallyLongestSpans.add(Pair(leftSpanIdx, rightSpanIdx))
            } else {
                val shortestSpan = potentiallyLongestSpans.peek()
                // Replacement happens only for a strictly longer span, so on ties the earlier span
                // is kept.
                if (shortestSpan != null && shortestSpan.second - shortestSpan.first < rightSpanIdx - leftSpanIdx) {
                    potentiallyLongestSpans.poll()
                    potentiallyLongestSpans.add(Pair(leftSpanIdx, rightSpanIdx))
                }
            }
            leftSpanIdx = rightSpanIdx
            rightSpanIdx = breakIterator.next()
        }
        return potentiallyLongestSpans.fold(0f) { currentMax, (left, right) ->
            max(currentMax, Layout.getDesiredWidth(text, left, right, paint))
        }
    }

    /**
     * Manual measuring needs both a nonzero line height and letter spacing.
     */
    private fun needsManualWidth(lineHeight: Float, text: CharSequence, paint: TextPaint): Boolean =
        lineHeight != 0f && hasPaintLetterSpacing(text, paint)

    /**
     * Because && binds tighter than ||, letter spacing set on the paint counts for any text,
     * spanned or not.
     */
    private fun hasPaintLetterSpacing(text: CharSequence, paint: TextPaint): Boolean =
        text is Spanned && (
            SpanUtils.hasSpan(text, LetterSpacingSpan::class.java)
            || SpanUtils.hasSpan(text, LetterSpacingSpanCompat::class.java)
        ) || paint.letterSpacing != 0f
}
