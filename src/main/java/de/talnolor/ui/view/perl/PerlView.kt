/*
 * Draws a vertical line split around a stop marker: an upper and a lower segment, each with its
 * own color and line style, and a marker that is a big circle, a small circle, a gap or nothing.
 * Theme attributes are read once in init into PerlViewDefaults, and bindViewModel registers
 * observers that copy model values into the PerlRenderer before writing those defaults into the
 * model. onMeasure stores the size and center, and LayoutListener tracks the summed top offset and
 * the marker position. onDraw recomputes the progress row whenever an observer or a size change
 * has reset progressY to -1, then paints a hard color edge at that row.
 */
package de.talnolor.ui.view.perl

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import haf.ContextColors
import haf.StopMarkerCalculator
import haf.ViewBoundObserver

class PerlView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Each value is the integer stored in the markerStyle theme attribute and decoded by fromId in
     * init.
     */
    enum class MarkerStyle(val value: Int) {
        NONE(0), BIG(1), SMALL(2), GAP(3);

        companion object MarkerStyleLookup {
            /**
             * @throws IllegalArgumentException no style with matching `id` is found.
             */
            fun fromId(id: Int): MarkerStyle {
                // A linear scan over all constants: for example id 2 returns SMALL, while id 4
                // matches nothing and throws.
                MarkerStyle.values().forEach {
                    if (it.value == id) return it
                }
                throw IllegalArgumentException("Invalid MarkerStyle! ID was $id")
            }

        }
    }

    /**
     * Calculates the marker position; by default relative to this view, or relative to the view given by the
     * stopMarkerReferenceId.
     */
    private var stopMarkerCalculator: StopMarkerCalculator.ViewCalculator = StopMarkerCalculator.get(this@PerlView, null)

    /* some view state members */
    private val layoutListener = LayoutListener()
    /**
     * The renderer starts with the default calculator. When a reference view is found, the field
     * and renderer.stopMarkerCalculator are both replaced, because LayoutListener uses the field
     * while onDraw uses the renderer's copy.
     */
    private val renderer = PerlRenderer(context, stopMarkerCalculator)
    private val defaults: PerlViewDefaults

    init {
        /* get attributes from PerlView style */
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PerlView, 0, 0)
        val ctx = context
        val defaultColor = ctx.getColor(R.color.haf_perl_default)
        val defaultLineStyle = TalnolorDataTypes.LineStyle.SOLID
        val replacementColor: Int
        // recycle sits in finally so the TypedArray is released even when fromId or getLineStyle
        // throws on an unknown id.
        defaults = try {
            replacementColor = ctx.getColor(R.color.haf_perl_replacement)
            // Missing attributes fall back to the haf_perl_default color, SOLID line styles, the
            // NONE marker and -1 for the reference id. The two plain colors come from resources,
            // not from the styleable.
            PerlViewDefaults(
                    defaultColor,
                    replacementColor,
                    a.getColor(R.styleable.PerlView_upperLineColor, defaultColor),
                    a.getColor(R.styleable.PerlView_lowerLineColor, defaultColor),
                    a.getColor(R.styleable.PerlView_markerColor, defaultColor),
                    MarkerStyle.fromId(a.getInteger(R.styleable.PerlView_markerStyle, MarkerStyle.NONE.value)),
                    TalnolorDataTypes.LineStyle.getLineStyle(a.getInteger(R.styleable.PerlView_upperLineStyle, defaultLineStyle.getValue())),
                    TalnolorDataTypes.LineStyle.getLineStyle(a.getInteger(R.styleable.PerlView_lowerLineStyle, defaultLineStyle.getValue())),
                    a.getResourceId(R.styleable.PerlView_stopMarkerReference, -1))
        } finally {
            a.recycle()
        }
    }

    /**
     * Most observers reset progressY to -1 so the next onDraw recomputes the progress row and the
     * gradients. The two line-style observers don't reset it, because styles don't enter that
     * calculation.
     */
    fun bindViewModel(viewModel: PerlComponent, lifecycleOwner: LifecycleOwner) {
        // The start, end and middle values are observed with a plain Observer, while the remaining
        // ones are wrapped in ViewBoundObserver with this view.
        viewModel.startState.observe(lifecycleOwner, Observer { progress ->
            renderer.minProgress = progress
            renderer.progressY = -1
        })
        viewModel.endState.observe(lifecycleOwner, Observer { progress ->
            renderer.maxProgress = progress
            renderer.progressY = -1
        })
        viewModel.middleState.observe(lifecycleOwner, Observer { progress ->
            renderer.centerProgress = progress
            renderer.progressY = -1
        })
        viewModel.offsetState.observe(lifecycleOwner, ViewBoundObserver(Observer { progress ->
            renderer.progress = progress
            renderer.progressY = -1 // updates progressY the next time onDraw is called
        }, this))
        viewModel.lineStyleState.observe(lifecycleOwner, ViewBoundObserver(Observer { style ->
            renderer.upperLineStyle = style
        }, this))
        viewModel.secondaryLineStyleState.observe(lifecycleOwner, ViewBoundObserver(Observer { style ->
            renderer.lowerLineStyle = style
        }, this))
        // The guard skips equal values. On a real change the calculator's half size is recomputed
        // from markerSize(), which depends on the style, and the position is recalculated with it.
        viewModel.viewModeState.observe(lifecycleOwner, ViewBoundObserver(Observer { style ->
            if (renderer.markerStyle != style) {
                renderer.markerStyle = style
                renderer.stopMarkerCalculator.let { it.markerHalfSize = renderer.markerSize() / 2; it.position = it.calculatePosition() }
                renderer.progressY = -1
            }
        }, this))
        // The value delivered here is used as the upper line color, and the next two observers set
        // the lower line and marker colors.
        viewModel.columnCountLiveData.observe(lifecycleOwner, ViewBoundObserver(Observer { color ->
            renderer.upperLineColor = color
            renderer.progressY = -1
        }, this))
        viewModel.rowCountLiveData.observe(lifecycleOwner, ViewBoundObserver(Observer { color ->
            renderer.lowerLineColor = color
            renderer.progressY = -1
        }, this))
        viewModel.selectedLiveData.observe(lifecycleOwner, ViewBoundObserver(Observer { color ->
            renderer.markerColor = color
            renderer.progressY = -1
        }, this))
        viewModel.cacheState.observe(lifecycleOwner, ViewBoundObserver(Observer { color ->
            renderer.expiredColor = color
            renderer.progressY = -1
        }, this))
        // The search climbs from the current parent, so the reference is found only if the view is
        // already attached to a hierarchy when binding. Otherwise the default calculator stays in
        // use.
        initStopMarkerCalculatorById(defaults.stopMarkerReferenceId)
        // The theme defaults are written into the model before its content is bound. The
        // neighbouring models are bound again only when present.
        defaults.run {
            viewModel.fallbackState.value = color
            viewModel.cacheState.value = expiredColor
            viewModel.columnCount.value = upperLineColor
            viewModel.rowCount.value = lowerLineColor
            // The marker color is passed through setSelectedIndex rather than a value assignment.
            viewModel.setSelectedIndex(markerColor)
            viewModel.lineStyle.value = upperLineStyle
            viewModel.secondaryLineStyle.value = lowerLineStyle
            viewModel.viewMode.value = markerStyle
        }
        viewModel.bindContent()
        // The neighbouring models are optional, and a null link is skipped by the safe call.
        viewModel.rightLink?.bindContent()
        viewModel.leftLink?.bindContent()
    }

    /**
     * viewId is searched upwards in the view hierarchy, starting at the parent of this PerlView.
     * The found view is used as reference for the stop-marker position, which is kept up to date
     * in the LayoutListener (see PerlView.LayoutListener).
     */
    private fun initStopMarkerCalculatorById(viewId: Int) {
        var stopMarkerOffsetRef: View? = null
        // -1 is the default used in init when no stopMarkerReference attribute is set.
        if (viewId != -1) {
            var parentView: ViewGroup? = this@PerlView.parent as? ViewGroup
            while (parentView != null) {
                // findViewById searches the ancestor's whole subtree, so the nearest ancestor
                // containing the id wins. The climb ends at the first parent that is not a
                // ViewGroup.
                stopMarkerOffsetRef = parentView.findViewById(viewId)
                if (stopMarkerOffsetRef != null) {
                    stopMarkerCalculator = StopMarkerCalculator.get(this@PerlView, stopMarkerOffsetRef)
                    renderer.stopMarkerCalculator = stopMarkerCalculator
                    // The new calculator gets its half size and an initial position right away, so
                    // it is usable before the next global layout.
                    stopMarkerCalculator.let { it.markerHalfSize = renderer.markerSize() / 2; it.position = it.calculatePosition() }
                    break
                }
                parentView = parentView.parent as? ViewGroup
            }
        }
    }

    override fun getSuggestedMinimumHeight(): Int {
        // For example, markerExtent 12 and minimumExtent 20 give a minimum height of 20, while the
        // width below becomes max(24, 20) = 24.
        val suggestedMarkerHeight = Math.max(renderer.markerExtent, renderer.minimumExtent)
        return super.getSuggestedMinimumHeight().coerceAtLeast(suggestedMarkerHeight)
    }

    override fun getSuggestedMinimumWidth(): Int {
        val suggestedMarkerWidth = Math.max(renderer.markerExtent * 2, renderer.minimumExtent)
        return super.getSuggestedMinimumWidth().coerceAtLeast(suggestedMarkerWidth)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while the view is attached and is removed again on
        // detach.
        this.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onDraw(canvas: Canvas) {
        val renderer = this.renderer
        // width and height stay 0 until onMeasure has stored a size, so nothing is drawn before
        // the first measure.
        if (renderer.width == 0 || renderer.height == 0) return

        // A negative progressY marks the progress row as stale. Once computed it is at least 0, so
        // it is reused until something resets it.
        if (renderer.progressY < 0) {

            /* updating progressY */

            /* y position which belongs to the center progress */
            val shaderY = if (renderer.markerStyle == MarkerStyle.NONE) renderer.height / 2
            else renderer.stopMarkerCalculator.position

            /* limits progress-extent to min/max */
            val progressMin = renderer.minProgress
            // Raising max to at least min keeps the range from being inverted when the end value
            // is below the start value.
            val progressMax = Math.max(renderer.maxProgress, progressMin)

            /* center progress */
            val centerProgress = renderer.centerProgress.let {
                // A negative center means no center is used; otherwise it is clamped into [min,
                // max].
                if (it < 0) -1
                else Math.min(Math.max(it, progressMin), progressMax)
            }

            // A piecewise linear map with integer division. With height 100, min 0, max 200,
            // center 50 and shaderY 40, progress 25 gives 25*40/50 = 20, and progress 125 gives
            // 75*60/150+40 = 70. Without a center, progress 50 gives 50*100/200 = 25. The strict
            // bounds of the first two branches keep every denominator above zero.
            renderer.progressY = renderer.progress.let {
                when {
                    it <= progressMin -> 0
                    it >= progressMax -> renderer.height
                    else -> when {
                        centerProgress < 0 -> (it - progressMin) * renderer.height / (progressMax - progressMin)
                        it <= centerProgress ->
                            (it - progressMin) * shaderY /
                                    (centerProgress - progressMin)
                        else ->
                            (it - centerProgress) * (renderer.height - shaderY) /
                                    (progressMax - centerProgress) + shaderY
                    }
                }
            }

            // Creating/updating progress-paint
            for (i in 0 until renderer.paints.size()) {
                // The gradient spans one pixel with CLAMP, so rows above progressY use
                // expiredColor and rows below use the paint's own color. At progressY 0 the shader
                // is removed and the whole paint shows its own color.
                val paint = renderer.paints.valueAt(i)
                if (renderer.progressY > 0)
                    paint.shader = LinearGradient(
                            0f, renderer.progressY.toFloat(),
                            0f, renderer.progressY.toFloat() + 1f,
                            renderer.expiredColor, paint.color, Shader.TileMode.CLAMP)
                else paint.shader = null
            } // end update renderer-paints
        } // end progress-changed

        /* drawing */

        val leftX = renderer.centerX - renderer.halfLineWidth
        // The line is centered horizontally, with a width of twice halfLineWidth.
        val rightX = renderer.centerX + renderer.halfLineWidth

        // top line
        if (renderer.upperLineStyle != TalnolorDataTypes.LineStyle.NONE) {
            // The upper segment stops short of the marker. For BIG the stop row is position minus
            // (radius - offset), so the offset lets the line reach into the circle. GAP uses the
            // view center instead of the calculator position.
            val bottomY: Int = when (renderer.markerStyle) {
                MarkerStyle.GAP -> (renderer.centerY) - renderer.gapHalfHeight
                MarkerStyle.BIG -> renderer.stopMarkerCalculator.position - (renderer.bigMarkerRadius - renderer.bigMarkerOffset)
                MarkerStyle.SMALL -> renderer.stopMarkerCalculator.position - (renderer.smallMarkerRadius - renderer.smallMarkerOffset)
                else -> renderer.stopMarkerCalculator.position
            }
            if (renderer.upperLineStyle == TalnolorDataTypes.LineStyle.SOLID) {
                // tempRect is reused for every rectangle drawn here rather than allocated on each
                // draw.
                renderer.tempRect.set(leftX, 0, rightX, bottomY)
                canvas.drawRect(renderer.tempRect, renderer.paintFor(renderer.upperLineColor))
            } else if (renderer.upperLineStyle == TalnolorDataTypes.LineStyle.DOTTED) {
                renderer.drawDotted(canvas, 0, bottomY, renderer.paintFor(renderer.upperLineColor))
            }
        } // end upper line

        // bottom line
        if (renderer.lowerLineStyle != TalnolorDataTypes.LineStyle.NONE) {
            // Mirrors the upper bounds below the marker. The lower segment runs from here to the
            // full view height.
            val topY: Int = when (renderer.markerStyle) {
                MarkerStyle.GAP -> renderer.centerY + renderer.gapHalfHeight
                MarkerStyle.BIG -> renderer.stopMarkerCalculator.position + renderer.bigMarkerRadius - renderer.bigMarkerOffset
                MarkerStyle.SMALL -> renderer.stopMarkerCalculator.position + renderer.smallMarkerRadius - renderer.smallMarkerOffset
                else -> renderer.stopMarkerCalculator.position
            }
            if (renderer.lowerLineStyle == TalnolorDataTypes.LineStyle.SOLID) {
                renderer.tempRect.set(leftX, topY, rightX, renderer.height)
                canvas.drawRect(renderer.tempRect, renderer.paintFor(renderer.lowerLineColor))
            } else if (renderer.lowerLineStyle == TalnolorDataTypes.LineStyle.DOTTED) {
                renderer.drawDotted(canvas, topY, renderer.height, renderer.paintFor(renderer.lowerLineColor))
            }
        } // end bottom line

        // marker
        when (renderer.markerStyle) {
            // Both circles are centered on the line at the calculator position and use the marker
            // color paint.
            MarkerStyle.BIG -> canvas.drawCircle(renderer.centerX.toFloat(), renderer.stopMarkerCalculator.position.toFloat(),
                    renderer.bigMarkerRadius.toFloat(), renderer.paintFor(renderer.markerColor))
            MarkerStyle.SMALL -> {
                canvas.drawCircle(renderer.centerX.toFloat(), renderer.stopMarkerCalculator.position.toFloat(),
                        renderer.smallMarkerRadius.toFloat(), renderer.paintFor(renderer.markerColor))
                renderer.paintFor(renderer.markerColor).style = Paint.Style.FILL
            }
            MarkerStyle.GAP -> {
                // The gap is a rectangle just right of the line, gapWidth wide and twice
                // gapHalfHeight tall around centerY. Its color is looked up again on every draw.
                val startGapX = renderer.centerX + renderer.halfLineWidth
                val centerGapY = renderer.centerY
                val halfGapHeight = renderer.gapHalfHeight
                val stopGapX = startGapX + renderer.gapWidth

                // the gap is drawn in the disrupted-gap color
                renderer.tempRect.set(startGapX, centerGapY - halfGapHeight, stopGapX, centerGapY + halfGapHeight)
                canvas.drawRect(renderer.tempRect, renderer.paintFor(
                        ContextColors.getColor(renderer.context, R.color.haf_perl_line_disrupted_gap)))
            }
            MarkerStyle.NONE -> {
                // no marker
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val renderer = this.renderer
        val width = measuredWidth
        val height = measuredHeight
        // Work is done only when the measured size changes, so repeated measures of the same size
        // keep the cached center, marker position and progress row.
        if (width != renderer.width || height != renderer.height) {
            renderer.width = width
            renderer.height = height

            // pre-calculate center coordinates
            renderer.centerX = width / 2
            renderer.centerY = height / 2

            // invalidate our progress extent
            renderer.stopMarkerCalculator.invalidate()
            renderer.progressY = -1
        }
    }

    inner class LayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            var layoutChanged = false
            // Adds this view's top to the top of every ViewGroup ancestor, giving its vertical
            // offset from the outermost ViewGroup. Scroll offsets are not included.
            var newTop = top
            var parentView = parent
            while (parentView is ViewGroup) {
                newTop += parentView.top
                parentView = parentView.parent
            }
            if (newTop != renderer.windowTop) {
                renderer.windowTop = newTop
                layoutChanged = true
            }
            // A redraw is requested only when that offset actually changed.
            if (layoutChanged) postInvalidate()

            // This runs on every global layout. It uses this view's own calculator field, which
            // initStopMarkerCalculatorById keeps in sync with the renderer's.
            stopMarkerCalculator.run { if (needsUpdate()) position = calculatePosition() }
        }
    }

    /**
     * Holds the values read from the theme in init, which bindViewModel later writes into each
     * bound model.
     */
    data class PerlViewDefaults(
            @ColorInt
            val color: Int,
            @ColorInt
            val expiredColor: Int,
            @ColorInt
            val upperLineColor: Int,
            @ColorInt
            val lowerLineColor: Int,
            @ColorInt
            val markerColor: Int,
            val markerStyle: MarkerStyle,
            val upperLineStyle: TalnolorDataTypes.LineStyle,
            val lowerLineStyle: TalnolorDataTypes.LineStyle,
            @IdRes
            val stopMarkerReferenceId: Int)
}
