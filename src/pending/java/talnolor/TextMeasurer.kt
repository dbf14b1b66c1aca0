/*
 * Measures a piece of text with a given paint and text direction, computing boring-layout metrics
 * once and caching each result after its first call. Width comes from the boring metrics when the
 * text qualifies, otherwise from the desired layout width rounded up to a whole pixel.
 */
package talnolor

import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint

import kotlin.math.ceil

class TextMeasurer(
        val text: CharSequence,
        val paint: TextPaint,
        val textDirection: Int
) {
    @JvmField
    var metrics: BoringLayout.Metrics? = null
    /**
     * Separate flag because null metrics is a valid cached result for text that is not boring.
     */
    var metricsComputed = false
    /**
     * NaN marks a value not yet computed, since any real measurement is a number.
     */
    var cachedWidth = Float.NaN
    var cachedHeight = Float.NaN

    fun getMetrics(): BoringLayout.Metrics? {
        if (!metricsComputed) {
            val textDirectionHeuristic = TextDirections.heuristicFor(textDirection)
            metrics = BoringMetrics.isBoring(text, paint, textDirectionHeuristic)
            metricsComputed = true
        }
        return metrics
    }

    fun getWidth(): Float {
        if (!cachedWidth.isNaN()) {
            return cachedWidth
        }

        val metrics = getMetrics()
        var width = metrics?.width?.toFloat()
                ?: ceil(Layout.getDesiredWidth(text, 0, text.length, paint).toDouble()).toFloat()
        // The width is widened by half a pixel only when this check reports it is needed.
        if (LineWidths.needsFallbackWidth(width, text, paint)) {
            width += 0.5f
        }
        cachedWidth = width
        return cachedWidth
    }

    fun getHeight(): Float {
        if (!cachedHeight.isNaN()) {
            return cachedHeight
        }

        cachedHeight = LineWidths.longestLineWidth(text, paint)
        return cachedHeight
    }
}
