/*
 * CoordinatorLayout behaviour that keeps a child directly below the lowest visible
 * ExpandableHeaderView and sizes it to fill the rest. Headers are collected as the layout asks
 * layoutDependsOn about each sibling, and the stored set is what both the change and layout
 * callbacks scan. A header's bottom counts its top, translation and current height, so the child
 * follows headers as they resize or slide.
 */
package de.talnolor.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.talnolor.ui.view.ExpandableHeaderView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * To be applied to a view, that is to be placed below a changing amount of {@link ExpandableHeaderView}s.
 */
public class PlaceBelowExpandingHeaderBehaviour extends CoordinatorLayout.Behavior {
    /**
     * Identity-based set, so each header instance is held once no matter how its equals behaves.
     */
    public final Set<ExpandableHeaderView> expandingHeaders = Collections.newSetFromMap(new IdentityHashMap<>());

    public PlaceBelowExpandingHeaderBehaviour() {
        super();
    }

    public PlaceBelowExpandingHeaderBehaviour(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child,
                                   @NonNull View dependency) {
        boolean result = dependency instanceof ExpandableHeaderView;

        if (result) {
            expandingHeaders.add((ExpandableHeaderView) dependency);
        }

        return result;
    }

    @Override
    public final boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child,
                                          @NonNull View dependency) {
        int bottom = 0;
        for (ExpandableHeaderView expandingHeader : expandingHeaders) {
            // Translation is a float, so the sum is truncated to whole pixels; GONE headers are
            // skipped, and with none visible the child moves to 0.
            int headerBottom = (int) (expandingHeader.getTop() + expandingHeader.getTranslationY() + expandingHeader.getCurrentHeight());
            if (expandingHeader.getVisibility() != View.GONE &&
                    headerBottom > bottom) {
                bottom = headerBottom;
            }
        }

        // Offsets only when the position differs, which avoids a needless relayout.
        if (child.getTop() != bottom)
            child.offsetTopAndBottom(bottom - child.getTop());

        return true;
    }

    @Override
    public final boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child,
                                   int layoutDirection) {
        int bottom = 0;
        for (ExpandableHeaderView expandingHeader : expandingHeaders) {
            int headerBottom = (int) (expandingHeader.getTop() + expandingHeader.getTranslationY() + expandingHeader.getCurrentHeight());
            if (expandingHeader.getVisibility() != View.GONE &&
                    headerBottom > bottom) {
                bottom = headerBottom;
            }
        }

        if (child.getTop() != bottom)
            child.offsetTopAndBottom(bottom - child.getTop());

        int minHeight = 0;
        // The child's height subtracts the largest minimum height among visible headers, so it
        // fills the screen once those headers are collapsed.
        for (ExpandableHeaderView expandingHeader : expandingHeaders) {
            if (expandingHeader.getVisibility() != View.GONE &&
                    expandingHeader.getMinHeight() > minHeight) {
                minHeight = expandingHeader.getMinHeight();
            }
        }
        child.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight() - minHeight, View.MeasureSpec.EXACTLY));
        // Example: header bottom 200, parent height 1000 and largest minimum 80 give a height of
        // 920, laid out from 200 to 1120.
        child.layout(0, bottom, parent.getWidth(), parent.getHeight() + bottom - minHeight);
        return true;
    }
}
