/*
 * CoordinatorLayout behaviour that resizes an ExpandableHeader child from nested scrolling. Upward
 * scrolling shrinks the header before the scrolling view moves, leftover downward scrolling grows
 * it, and when scrolling stops a header left between its minimum and maximum height snaps to one
 * end. The last vertical delta from pre-scroll is kept in lastDy so the stop handler knows the
 * direction.
 */
package de.talnolor.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import talnolor.ExpandableHeader;

/**
 * Allows to quickly expand or collapse a child view by nested scrolling.
 */
public class ExpandBehaviour extends CoordinatorLayout.Behavior {
    /**
     * Sign of the most recent pre-scroll delta: positive collapses at stop, zero or negative
     * expands.
     */
    public int lastDy;

    public ExpandBehaviour() {
        super();
    }

    public ExpandBehaviour(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                             @NonNull View child, @NonNull View directTargetChild,
                                             @NonNull View target, int axes, int type) {
        // Accepts every nested scroll, on any axis, so the pre-scroll, scroll and stop callbacks
        // all arrive.
        return true;
    }

    @Override
    public final void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                         @NonNull View child, @NonNull View target, int type) {
        if (!(child instanceof ExpandableHeader)) return;

        ExpandableHeader expandableHeader = (ExpandableHeader) child;
        // Snapping applies only strictly between min and max; a header already fully collapsed or
        // expanded is left alone.
        if (expandableHeader.getCurrentHeight() > expandableHeader.getMinHeight()
                && expandableHeader.getCurrentHeight() < expandableHeader.getMaxHeight()) {
            if (lastDy > 0)
                expandableHeader.collapse();
            else
                expandableHeader.expand();
        }
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull View child, @NonNull View target, int dx, int dy,
                                        @NonNull int[] consumed, int type) {
        if (!(child instanceof ExpandableHeader)) return;

        lastDy = dy;

        ExpandableHeader expandableHeader = (ExpandableHeader) child;
        if (dy > 0 && expandableHeader.getCurrentHeight() > expandableHeader.getMinHeight()) {
            int oldHeight = expandableHeader.getCurrentHeight();
            // Shrinks by at most 20% of the remaining collapsible height per event, capped at dy.
            // Example: height 300, min 100, dy 80 gives min(40, 80) = 40, so the new height is
            // 260.
            int scrolled = (int) Math.min((oldHeight - expandableHeader.getMinHeight()) * 0.2f, dy);

            expandableHeader.onScroll(expandableHeader.getCurrentHeight() - scrolled);
            coordinatorLayout.dispatchDependentViewsChanged(child);

            // Reports the actual height change as consumed, so the scrolling view only moves by
            // what the header did not absorb.
            consumed[1] = oldHeight - expandableHeader.getCurrentHeight();
        }
    }

    @Override
    public final void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                     @NonNull View child, @NonNull View target, int dxConsumed,
                                     int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!(child instanceof ExpandableHeader)) return;

        ExpandableHeader expandableHeader = (ExpandableHeader) child;
        if (dyUnconsumed < 0 && expandableHeader.getCurrentHeight() < expandableHeader.getMaxHeight()) {
            // Grows by the unconsumed downward amount up to the maximum. Example: max 300, current
            // 260, dyUnconsumed -100 gives min(40, 100) = 40, reaching 300.
            int scrolled = Math.min(expandableHeader.getMaxHeight() - expandableHeader.getCurrentHeight(), -dyUnconsumed);
            expandableHeader.onScroll(expandableHeader.getCurrentHeight() + scrolled);
            coordinatorLayout.dispatchDependentViewsChanged(child);
        }
    }
}
