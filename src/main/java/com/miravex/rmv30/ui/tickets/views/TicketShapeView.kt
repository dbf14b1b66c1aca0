/*
 * Draws a ticket-shaped panel. The view's own background and foreground are taken over at
 * construction and then painted in onDraw inside a clip path built from cornerRadius and
 * notchRadius. An optional illustration is anchored at the top-right and drawn outside that path,
 * inside its own rectangle. onDraw reads clipPath, which exists only after updateClipPath has run
 * from a radius setter or from onSizeChanged. Later changes to the radii or the illustration
 * settings rebuild the path or the bounds and then invalidate.
 */
package com.miravex.rmv30.ui.tickets.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.miravex.rmv30.R
import com.google.android.material.shape.ShapeAppearancePathProvider

class TicketShapeView(context: Context, attrs: AttributeSet?) : View(context, attrs), TicketShape {

    /**
     * Held here because the view's own background and foreground are cleared in init, so onDraw
     * can paint these two inside the clip.
     */
    private val originalBackground: Drawable?
    private val originalForeground: Drawable?
    private val shapeRenderer = ShapeAppearancePathProvider()

    override var cornerRadius: Float = 0f
        set(value) {
            field = value
            updateClipPath()
            invalidate()
        }

    override var notchRadius: Float = 0f
        set(value) {
            field = value
            updateClipPath()
            invalidate()
        }

    var illustration: Drawable? = null
        set(value) {
            field = value
            updateIllustrationBounds()
            invalidate()
        }

    var illustrationHorizontalOffset: Int = 0
        set(value) {
            field = value
            updateIllustrationBounds()
            invalidate()
        }

    var illustrationVerticalOffset: Int = 0
        set(value) {
            field = value
            updateIllustrationBounds()
            invalidate()
        }

    /**
     * Built from the measured size at the time it is created, so a path made before layout is
     * empty until onSizeChanged rebuilds it.
     */
    private lateinit var clipPath: Path
    private var illustrationBounds: Rect? = null

    init {
        attrs?.let { obtainAttributes(context, it) }
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.TicketShapeView, 0, 0)
            .apply {
                illustration = getDrawable(R.styleable.TicketShapeView_illustration)
                illustrationHorizontalOffset = getDimensionPixelOffset(R.styleable.TicketShapeView_illustrationHorizontalOffset, 0)
                illustrationVerticalOffset = getDimensionPixelOffset(R.styleable.TicketShapeView_illustrationVerticalOffset, 0)
            }
            .recycle()
        originalBackground = background
        originalForeground = foreground
        // Clearing these stops View from painting them itself, outside the ticket clip.
        background = null
        foreground = null
    }

    private fun updateClipPath() {
        val localCornerRadius = cornerRadius
        val localNotchRadius = notchRadius
        val path = Path()
        val shape = ticketShapeAppearenceModel(localCornerRadius, localNotchRadius)
        // Before measurement, width and height are 0, which gives an empty path. The scale of 1.0f
        // passed below applies the radii unchanged.
        val boundsRect = Rect(0, 0, measuredWidth, measuredHeight)
        shapeRenderer.calculatePath(shape, 1.0f, RectF(boundsRect), path)
        this.clipPath = path
    }

    private fun updateIllustrationBounds() {
        illustration?.also {
            // Right-aligns the drawable and then shifts it. For example, width 300, intrinsic
            // width 80 and offset 10 give l=230 and r=310, which overhangs the right edge by 10
            // px.
            val l = measuredWidth - it.intrinsicWidth + illustrationHorizontalOffset
            val t = illustrationVerticalOffset
            val r = l + it.intrinsicWidth
            val b = t + it.intrinsicHeight
            it.setBounds(l, t, r, b)
            // The clip runs from the drawable's top-left to the view's bottom-right. With l=230
            // the clip ends at x=300, so the 10 px overhang is cut off.
            illustrationBounds = Rect(l, t, measuredWidth, measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath)
        originalBackground?.draw(canvas)
        illustration?.let { illustration ->
            illustrationBounds?.let { illustrationBounds ->
                // The illustration is clipped to its own bounds only, not to the ticket outline
                canvas.restore()
                // The save and clip after this restore mirror the earlier pair, and the one after
                // drawing re-establishes the ticket clip. This keeps the foreground clipped and
                // leaves exactly one save for the final restore to balance.
                canvas.save()
                canvas.clipRect(illustrationBounds)
                illustration.draw(canvas)
                canvas.restore()
                canvas.save()
                canvas.clipPath(clipPath)
            }
        }
        // Painted last inside the ticket clip, so it sits on top of the background and the
        // illustration.
        originalForeground?.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val rect = Rect(0, 0, w, h)
        updateClipPath()
        originalBackground?.bounds = rect
        originalForeground?.bounds = rect
        // The illustration bounds depend on measuredWidth, so they are recomputed once the new
        // size is known.
        updateIllustrationBounds()
    }

}
