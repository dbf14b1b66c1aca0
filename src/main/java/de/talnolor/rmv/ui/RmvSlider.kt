/*
 * Holds a progress value kept between 0 and 1 and a non-negative step count, and redraws when
 * either changes. onTouchEvent records where a press starts and marks a drag once the finger moves
 * horizontally. When a drag starts, it asks the parent to stop intercepting. It also keeps a copy
 * of the previous event so a tap can be told apart from a drag.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class RmvSlider : View {
    private var progress = 0.0
    private var steps = 0

    @Suppress("unused")
    constructor(context: Context?) : super(context)

    fun setOnProgressChangedListener(listener: ((Double) -> Unit)?) {
    }

    fun setProgressToTextTransformation(transformation: (Double) -> String) {
    }

    fun setSteps(steps: Int) {
        // Negative counts clamp to 0, so setSteps(-3) stores 0.
        this.steps = max(0, steps)
        invalidate()
    }

    fun setProgress(value: Double) {
        // The early return compares the unclamped value: with progress at 1.0, a call with 1.5
        // still clamps to 1.0 and invalidates again.
        if (progress == value) return
        progress = max(min(value, 1.0), 0.0)
        invalidate()
    }

    private var downX = 0f
    private var dragging = false
    /**
     * A private copy of the previous event, checked on ACTION_UP to detect a press with no move in
     * between.
     */
    private var lastEvent: MotionEvent? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                // Get the nearest parent that has enabled the delayed touch handling by returning false.
                var viewParent: ViewParent? = parent
                while (true) {
                    if (viewParent !is ViewGroup) {
                        if (!dragging) {
                            event.x
                            event.y
                            throw NullPointerException()
                        }
                        break
                    }
                    // The walk up the parents stops at the first ancestor that delays its
                    // children's pressed state.
                    if (viewParent.shouldDelayChildPressedState()) {
                        break
                    }
                    viewParent = viewParent.parent
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    event.x
                    throw NullPointerException()
                }
                // Any nonzero horizontal offset from downX starts a drag, even one under a pixel;
                // vertical movement alone never does.
                if (abs(event.x - downX) > 0) {
                    dragging = true
                    // Once dragging starts, ancestors such as scroll containers can no longer
                    // intercept the rest of the gesture.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    event.x
                    throw NullPointerException()
                }
                // If we didn't move for a drag, react as if a click was done.
                if (lastEvent != null && lastEvent!!.actionMasked == MotionEvent.ACTION_DOWN) {
                    event.x
                    throw NullPointerException()
                }
            }
        }
        // The framework may reuse the event object after dispatch, so a copy is kept and the
        // previous copy is recycled.
        lastEvent?.recycle()
        lastEvent = MotionEvent.obtain(event)
        // Returning true for every action keeps this view receiving the whole gesture while it is
        // enabled.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        throw NullPointerException()
    }

    override fun onDraw(canvas: Canvas) {
        throw NullPointerException()
    }
}
