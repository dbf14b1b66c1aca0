/*
 * A full-size overlay that tints the whole canvas, punches a rounded transparent hole around
 * `childBounds`, places its single child above or below that hole, and draws a tip bitmap between
 * them. `onLayout` positions the child and sets `resolvedAlignment`, which `dispatchDraw` then
 * reads to decide which side the tip goes on and how it is flipped, so a layout pass has to come
 * before drawing. The dimmer and tip settings are built lazily from resources the first time
 * layout or drawing uses them.
 */
package de.talnolor.rmv.tooltips

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.utils.GraphicUtils
import haf.ContextColors
import haf.TooltipDimmer

class RmvTooltipView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Looked up on first use, so the child with this id must already be inflated before `setText`
     * is called.
     */
    private val textView by lazy { findViewById<MaterialTextView>(R.id.tooltip_text) }
    /**
     * `outset` grows the dim rectangle and the tip bounds beyond the cutout, `outerRadius` rounds
     * that dim area, and `innerRadius` rounds the cleared hole.
     */
    private val dimmer by lazy {
        TooltipDimmer().apply {
            outset = context.resources.getDimensionPixelSize(R.dimen.haf_small)
            outerRadius = context.resources.getDimension(R.dimen.haf_rmv_tooltip_dimmer_corner_radius)
            innerRadius = context.resources.getDimension(R.dimen.haf_rmv_tooltip_dimmer_corner_inner_radius)


            dimPaint = Paint().apply {
                color = Color.parseColor("#40FFFFFF")
            }

            clearPaint = Paint().apply {
                color = ContextColors.getColor(context, R.color.haf_transparent)
                // CLEAR mode erases the covered pixels to full transparency, whatever the paint
                // colour is.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }

            backgroundColor = Color.parseColor("#40162A6B")
        }
    }
    private val tipStyle by lazy {
        Alignment().apply {
            // `!!` throws if either drawable cannot be loaded. `tipHeight` is taken from the
            // straight bitmap and is used in layout spacing whichever tip is drawn.
            tipStraight = GraphicUtils.toBitmap(ContextColors.getDrawable(context, R.drawable.haf_rmv_tooltip_tip_straight)!!)
            tipStretched = GraphicUtils.toBitmap(ContextColors.getDrawable(context, R.drawable.haf_rmv_tooltip_tip_stretched)!!)
            tipHeight = tipStraight.height
            pointerMargin = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_tooltip_pointer_margin)
        }
    }
    /**
     * The requested side. AUTO is turned into ABOVE or BELOW on each layout.
     */
    var alignment = Placement.AUTO
    private var resolvedAlignment = alignment

    /**
     * The cutout in this view's coordinates. `tipBounds` is the same rectangle grown by `outset`
     * on every side.
     */
    private val childBounds = Rect()
    private val tipBounds = Rect()

    override fun dispatchDraw(canvas: Canvas) {
        val dimMetrics = dimmer
        val cutout = childBounds

        // first we draw the translucent background
        canvas.drawColor(dimMetrics.backgroundColor)
        // now we draw `white` (or a transparent gray) to simulate the overall dim effect
        dimMetrics.dimPaint?.let {
            dimMetrics.dimRect.set(cutout)

            // Example: a cutout of (100,200,300,260) with outset 8 becomes (92,192,308,268).
            dimMetrics.dimRect.set(dimMetrics.dimRect.left - dimMetrics.outset,
                    dimMetrics.dimRect.top - dimMetrics.outset,
                    dimMetrics.dimRect.right + dimMetrics.outset,
                    dimMetrics.dimRect.bottom + dimMetrics.outset)
            canvas.drawRoundRect(dimMetrics.dimRect,
                    dimMetrics.outerRadius, dimMetrics.outerRadius,
                    it)
        }
        // now we draw the cutout with a CLEAR paint to actually have a transparent hole in the background
        dimMetrics.clearPaint?.let {
            dimMetrics.dimRect.set(cutout)
            dimMetrics.dimRect.set(dimMetrics.dimRect.left,
                    dimMetrics.dimRect.top,
                    dimMetrics.dimRect.right,
                    dimMetrics.dimRect.bottom)
            // The hole is drawn after the dim, so inside the cutout it erases both the background
            // colour and the dim.
            canvas.drawRoundRect(dimMetrics.dimRect,
                    dimMetrics.innerRadius, dimMetrics.innerRadius,
                    it)
        }
        // Children are drawn after the hole is cleared, so the tooltip content is not erased.
        super.dispatchDraw(canvas)

        tipBounds.set(
                childBounds.left - dimmer.outset,
                childBounds.top - dimmer.outset,
                childBounds.right + dimmer.outset,
                childBounds.bottom + dimmer.outset,
        )

        tipStyle.apply {
            val tipCX = (tipBounds.right + tipBounds.left) / 2f

            // The stretched tip is used when the centre lies in the outer quarters. With a width
            // of 1000, a centre at 800 or 200 gets the stretched tip and a centre at 500 gets the
            // straight one.
            val tipToDraw =
                    if (tipCX > canvas.width * 0.75 || tipCX < canvas.width * 0.25) tipStretched else tipStraight

            val tipCY =
                    when (resolvedAlignment) {
                        Placement.BELOW -> {
                            tipBounds.bottom + pointerMargin
                        }
                        else -> {
                            // For ABOVE, `tipCY` is the bitmap's top edge, placed so that its
                            // bottom sits `pointerMargin` above the grown cutout.
                            tipBounds.top - tipToDraw.height - pointerMargin
                        }
                    }

            matrix.reset()
            // Centring the bitmap on the origin makes the scale below mirror it in place.
            matrix.postTranslate(-tipToDraw.width / 2f, -tipToDraw.height / 2f)

            // The stretched tip is mirrored horizontally in the left quarter and left as is in the
            // right quarter.
            val xScale = if (tipToDraw == tipStretched && tipCX < canvas.width * 0.75) -1f else 1f
            // For BELOW, the tip is flipped vertically so it points up toward the hole.
            val yScale = if (resolvedAlignment == Placement.BELOW) -1f else 1f
            matrix.postScale(xScale, yScale)

            // Adding half the height turns the top-edge `tipCY` back into the bitmap's centre.
            matrix.postTranslate(tipCX, tipCY + tipToDraw.height / 2f)
            canvas.drawBitmap(tipToDraw, matrix, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The view requires exactly one child and throws otherwise.
        if (childCount != 1) {
            throw IllegalArgumentException("This View must have exactly one child!")
        }

        val child = getChildAt(0)
        // A hidden child is not repositioned.
        if (child.visibility != View.VISIBLE) {
            return
        }

        val childW = child.measuredWidth
        val childH = child.measuredHeight

        // Horizontally, the child is placed only by its left margin.
        val childLeft = (child.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0


        val childTop = when (alignment) {
            Placement.ABOVE -> {
                resolvedAlignment = Placement.ABOVE
                // Example: cutout top 500, child height 100, bottom margin 0, outset 8,
                // pointerMargin 4, tipHeight 12 gives 376, so the child ends at 476 and leaves 24
                // px for the outset, margin and tip.
                childBounds.top - child.measuredHeight - ((child.layoutParams as? MarginLayoutParams)?.bottomMargin
                        ?: 0) - dimmer.outset - tipStyle.pointerMargin - tipStyle.tipHeight
            }
            Placement.BELOW -> {
                resolvedAlignment = Placement.BELOW
                childBounds.bottom + ((child.layoutParams as? MarginLayoutParams)?.topMargin
                    ?: 0) + dimmer.outset + tipStyle.pointerMargin + tipStyle.tipHeight
            }
            Placement.AUTO -> {
                // AUTO picks the side with more room, comparing the space above the cutout with
                // the space below it. A tie goes BELOW.
                if (childBounds.top > measuredHeight - childBounds.bottom) {
                    resolvedAlignment = Placement.ABOVE
                    childBounds.top - child.measuredHeight - ((child.layoutParams as? MarginLayoutParams)?.bottomMargin
                            ?: 0) - dimmer.outset - tipStyle.pointerMargin - tipStyle.tipHeight
                } else {
                    resolvedAlignment = Placement.BELOW
                    childBounds.bottom + ((child.layoutParams as? MarginLayoutParams)?.topMargin
                            ?: 0) + dimmer.outset + tipStyle.pointerMargin + tipStyle.tipHeight
                }
            }
        }
        child.layout(
                childLeft,
                childTop,
                childLeft + childW,
                childTop + childH,
        )
    }

    fun setText(text: String?) {
        // Flags 0 means legacy HTML parsing.
        textView.text = Html.fromHtml(text, 0)
    }

    enum class Placement {
        ABOVE, BELOW, AUTO
    }
}
