/*
 * Draws one dashed vertical line centered across the view's padded area, styled through the
 * RmvDashedLine attributes. The constructor reads those attributes once into fields and sets up
 * the stroke paint. onMeasure asks for the paddings plus one stroke width. onDraw rebuilds the
 * path from the current size and padding on every pass, so the line follows any resize without
 * further calls.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import de.talnolor.android.R
import haf.DisplayUtils

/**
 * A custom view to show a dashed vertical line
 */
class RmvDashedLineView : View {

    private val path = Path()
    private val paint = Paint()
    /**
     * Holds 1 or 2. Any non-zero start_with gives 2, which moves the first dash one gap away from
     * the line's start.
     */
    private var startWith = 1
    /**
     * With 1 the line runs from the top padding downward. Any non-zero start_from gives 2, which
     * runs it upward from the bottom padding so the dash pattern lines up with the bottom end.
     */
    private var startFrom = 1
    /**
     * Sets the stroke thickness across the line, while dashHeight is each dash's length along it.
     * Without attrs all three stay 0, because the dp defaults are applied only inside the attrs
     * block.
     */
    private var dashWidth = 0f
    private var dashHeight = 0f
    private var dashGap = 0f

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        val defaultSize = DisplayUtils.dpToPx(1f)
        val defaultColor = Color.parseColor("#000000")
        attrs?.let {
            // With a null context the theme and the typed array are null, so every value falls
            // back to its default.
            val theme = context?.theme
            val a = theme?.obtainStyledAttributes(
                it, R.styleable.RmvDashedLine, defStyleAttr, 0
            )
            startWith =
                if ((a?.getInt(R.styleable.RmvDashedLine_start_with, 0) ?: 0) == 0) 1 else 2
            startFrom =
                if ((a?.getInt(R.styleable.RmvDashedLine_start_from, 0) ?: 0) == 0) 1 else 2
            dashWidth = a?.getDimension(
                R.styleable.RmvDashedLine_dash_width,
                defaultSize
            ) ?: defaultSize
            dashHeight = a?.getDimension(
                R.styleable.RmvDashedLine_dash_height,
                defaultSize
            ) ?: defaultSize
            dashGap = a?.getDimension(
                R.styleable.RmvDashedLine_dash_gap,
                defaultSize
            ) ?: defaultSize
            paint.color = a?.getColor(
                R.styleable.RmvDashedLine_dash_color,
                defaultColor
            ) ?: defaultColor

            a?.recycle()
        }

        paint.apply {
            strokeWidth = dashWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // Offset of the first dash from the line's start
        val gap = if (startWith == 1) {
            0f
        } else {
            dashGap
        }
        val startFromY = if (startFrom == 1) {
            paddingTop + gap
        } else {
            height - paddingBottom - gap
        }
        val endFromY = if (startFrom == 1) {
            height - paddingBottom
        } else {
            paddingTop
        }
        // Horizontal center of the content box. For example, width 10 with left padding 2 and
        // right padding 4 gives (10 - 6) / 2 + 2 = 4.
        val line = (width - paddingLeft - paddingRight) / 2f + paddingLeft
        path.moveTo(line, startFromY)
        // Intervals are the dash length and then the gap, with phase 0, so the path begins with a
        // full dash at startFromY.
        paint.pathEffect = DashPathEffect(
            floatArrayOf(dashHeight, dashGap), 0f
        )
        path.lineTo(line, endFromY.toFloat())
        canvas.drawPath(path, paint)

        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width fits exactly one stroke between the paddings. The height adds only the
        // suggested minimum, so under an EXACTLY spec resolveSize lets the parent decide the
        // line's length.
        val desiredWidth = (paddingRight + paddingLeft + dashWidth).toInt()
        val desiredHeight = paddingBottom + paddingTop + suggestedMinimumHeight

        val measuredWidth = resolveSize(desiredWidth, widthMeasureSpec)
        val measuredHeight = resolveSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
