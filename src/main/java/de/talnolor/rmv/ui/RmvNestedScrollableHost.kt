package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2, so that the component can scroll in the same
 * direction as the ViewPager2. The scrollable element needs to be the immediate and only child of this host layout.
 */
class RmvNestedScrollableHost(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var touchSlop = 0
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The direction is the negated sign of the finger movement: a positive delta (finger moving
     * right or down) asks whether the child can scroll back, direction -1. Only the first child is
     * checked, and a missing child counts as unable to scroll.
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> getChildAt(0)?.canScrollHorizontally(direction) ?: false
            1 -> getChildAt(0)?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Walks up to the nearest ViewPager2 ancestor; without one the loop stops at a non-View
        // parent and nothing is changed.
        var parent = parent
        while (parent is View && parent !is ViewPager2) {
            parent = parent.parent
        }
        if (parent is ViewPager2) {
            // Parent is a ViewPager2
            val orientation = parent.orientation

            // Check if the child can scroll at all
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
                return super.onInterceptTouchEvent(ev);
            }

            // The down position is kept for the whole gesture, so the move deltas below add up
            // from the first touch.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                lastTouchX = ev.x
                lastTouchY = ev.y
                // Initially allow the event to be handled by subviews
                getParent().requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val x = ev.x - lastTouchX
                val y = ev.y - lastTouchY
                // isSwipedVertical is 1 for a horizontal ViewPager2 and 0 for a vertical one.
                val isSwipedVertical = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 1 else 0
                // Horizontal movement, halved for a horizontal ViewPager2
                val scaledX = abs(x) * if (isSwipedVertical != 0) 0.5f else 1f
                // Vertical movement, halved for a vertical ViewPager2
                val scaledY = abs(y) * if (isSwipedVertical == 0) 0.5f else 1f
                // Check if this scroll has satisfied the touch slop.
                // This ensures that slight drifts (e.g. when trying to tap) are ignored
                if (scaledX > touchSlop || scaledY > touchSlop) {
                    // Halving biases the choice toward the perpendicular axis. For example, a
                    // horizontal pager with dx 20 and dy 12 gives scaledX 10 and scaledY 12, which
                    // counts as perpendicular.
                    if (isSwipedVertical == if (scaledY > scaledX) 1 else 0) {
                        // Gesture is perpendicular to the parent ViewPager2 - allow the parents to
                        // intercept the touches
                        getParent().requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is along the parent ViewPager2 scrolling direction.
                        // If the child can scroll in this direction, let it.
                        if (canChildScroll(orientation, if (isSwipedVertical == 0) y else x)) {
                            // Child can scroll - let it handle the touches
                            getParent().requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll - allow the parent to scroll instead
                            getParent().requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        // This view never intercepts itself; it only toggles whether ancestors may intercept.
        return super.onInterceptTouchEvent(ev)
    }
}
