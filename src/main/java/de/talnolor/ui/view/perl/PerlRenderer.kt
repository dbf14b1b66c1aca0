package de.talnolor.ui.view.perl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SparseArray
import androidx.annotation.ColorInt
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import haf.StopMarkerCalculator
import kotlin.math.roundToInt

/**
 * What a [PerlView] draws and with what: the progress range (min, centre at the stop marker, max) and how far the
 * journey has come, the styles and colours of the upper and lower line and of the marker, the view's size, and the
 * line and marker sizes. One paint per colour.
 */
class PerlRenderer(val context: Context, var stopMarkerCalculator: StopMarkerCalculator.ViewCalculator) {

    var minProgress = 0
    var maxProgress = 100
    var centerProgress = -1
    var progress = 0

    /** The y position of [progress]; -1 while it and the paints' shaders are outdated. */
    var progressY = -1

    var upperLineStyle: TalnolorDataTypes.LineStyle = TalnolorDataTypes.LineStyle.NONE
    var lowerLineStyle: TalnolorDataTypes.LineStyle = TalnolorDataTypes.LineStyle.NONE
    var markerStyle: PerlView.MarkerStyle = PerlView.MarkerStyle.NONE

    @ColorInt var upperLineColor = 0
    @ColorInt var lowerLineColor = 0
    @ColorInt var markerColor = 0
    @ColorInt var expiredColor = 0

    var width = 0
    var height = 0
    var centerX = 0
    var centerY = 0
    var windowTop = 0

    private val density = context.resources.displayMetrics.density
    private fun dp(value: Float): Int = (value * density).roundToInt()

    val halfLineWidth = dp(2f)
    val bigMarkerRadius = dp(7f)
    val bigMarkerOffset = dp(1f)
    val smallMarkerRadius = dp(4f)
    val smallMarkerOffset = dp(1f)
    val gapHalfHeight = dp(6f)
    val gapWidth = dp(3f)
    private val dotSize = context.resources.getDimensionPixelSize(R.dimen.haf_perl_walk_dot_size)
    private val dotDistance = context.resources.getDimensionPixelSize(R.dimen.haf_perl_walk_dot_distance)

    /** The height of the biggest marker. */
    val markerExtent = 2 * bigMarkerRadius

    /** The least width or height the view takes: the line's width. */
    val minimumExtent = 2 * halfLineWidth

    val tempRect = Rect()
    val paints = SparseArray<Paint>()

    /** The height of the marker of [markerStyle]. */
    fun markerSize(): Int = when (markerStyle) {
        PerlView.MarkerStyle.BIG -> 2 * bigMarkerRadius
        PerlView.MarkerStyle.SMALL -> 2 * smallMarkerRadius
        PerlView.MarkerStyle.GAP -> 2 * gapHalfHeight
        PerlView.MarkerStyle.NONE -> 0
    }

    /** The paint of [color], made on first use. */
    fun paintFor(@ColorInt color: Int): Paint =
        paints.get(color) ?: Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = color
            it.style = Paint.Style.FILL
            paints.put(color, it)
        }

    /** Draws the line from [top] to [bottom] as dots down the view's centre. */
    fun drawDotted(canvas: Canvas, top: Int, bottom: Int, paint: Paint) {
        val radius = dotSize / 2f
        var y = top + radius
        while (y + radius <= bottom) {
            canvas.drawCircle(centerX.toFloat(), y, radius, paint)
            y += dotSize + dotDistance
        }
    }
}
