package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * A nested scrollable host used to fix touch bounds of Android's nested sliding views
 *
 *    - sliding direction is valid (same axis) and,
 *    - embedded view can scroll in the sliding direction
 */
class NestedScrollableHost : FrameLayout {
    // Touch coordinates to determine user intention
    var startX = 0f
    var startY = 0f

    // Cached system touch slop value
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Only the XML constructor is provided, so this host is meant to be inflated from layouts.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Check if embedded view can scroll in scroll direction
     *
     * @param orientation scrollable axis. Valid options are ViewPager2.ORIENTATION_HORIZONTAL and
     * ViewPager2.ORIENTATION_VERTICAL
     * @param delta movement on scrollable axis
     *
     * @return true if embedded view can scroll in the scroll direction, false if the embedded
     * view cannot scroll
     * @throws IllegalArgumentException if the orientation is invalid
     */
    @Suppress("SameParameterValue")
    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving by +delta scrolls content toward the start, hence the negated sign. For
        // example, delta 12 gives direction -1. A delta of 0 gives direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // Only the first child is checked. With no child, the answer is false.
            ViewPager2.ORIENTATION_HORIZONTAL -> getChildAt(0)?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChildAt(0)?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {

        // Find containing ViewPager2 as needed, if any
        val vp2 = getParentByClass(parent, ViewPager2::class.java)
        // Without a ViewPager2 ancestor, touches pass straight to the default handling.
        vp2?.let { viewPager ->
            val orientation = viewPager.orientation

            // If further touch checks are not required, skip
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
                return@let
            }

            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y

                    // By default, the parent should not intercept touch events
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - startX
                    val dy = e.y - startY
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                    // halve the movement along the pager's axis
                    val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                    val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                    // Nothing is decided until the scaled move passes the system touch slop.
                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // True when the dominant scaled movement is on the axis the pager does not
                        // scroll.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            // Gesture is perpendicular, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Gesture is parallel, query child if movement in that direction is possible
                            if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                                // Child can scroll, disallow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                // Child cannot scroll, allow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }

        // Return result
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Get first parent of the given class, if any
     */
    private tailrec fun <T> getParentByClass(v: ViewParent?, classType: Class<T>): T? {
        // Walks up to the nearest ancestor of the class. tailrec turns the recursion into a loop,
        // so deep hierarchies do not grow the stack.
        if (v == null) {
            return null
        }
        return if (classType.isInstance(v)) {
            classType.cast(v)
        } else getParentByClass(v.parent, classType)
    }
}
