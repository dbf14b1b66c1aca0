/*
 * Passes nested scrolls from an inner scrolling child on to the first ancestor that accepts them.
 * Upward content scrolls go to that ancestor first, and this view scrolls itself only if the
 * ancestor consumes nothing. The ancestor is found when a nested scroll starts and cleared when it
 * stops.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent

import androidx.core.view.ViewParentCompat
import androidx.core.widget.NestedScrollView

class RmvFlyoutNestedScrollView(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs) {

    private var nestedScrollTarget: ViewParent? = null

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        val result = super.startNestedScroll(axes, type)
        if (result && isNestedScrollingEnabled) {
            var p: ViewParent? = parent
            var child: View = this
            while (p != null) {
                // The search climbs ancestors until one accepts the nested scroll and keeps only
                // that one.
                if (ViewParentCompat.onStartNestedScroll(p, child, this, axes, type)) {
                    nestedScrollTarget = p
                    return result
                }
                if (p is View) {
                    child = p
                }
                p = p.parent
            }
        }
        return result
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        nestedScrollTarget = null
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        if (dy > 0) {
            nestedScrollTarget?.let {
                ViewParentCompat.onNestedPreScroll(it, this, dx, dy, consumed, type)
            }
            // If dy is 30 and the ancestor consumed nothing while this view can still scroll down,
            // it scrolls by 30 and marks all 30 as consumed.
            if (consumed[0] == 0 && consumed[1] == 0 && canScrollVertically(1)) {
                scrollBy(0, dy)
                consumed[1] = dy
            }
        } else if (!target.canScrollVertically(-1)) {
            // Downward scrolls, and dy of 0, reach super only once the child is at its top, so the
            // child scrolls first.
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }

    }
}
