/*
 * Provides a header for a CoordinatorLayout made of a fixed headline row above a content view that
 * slides up under it. The constructor inflates the headline with its click listener, and
 * onFinishInflate takes the one child declared in layout XML and wraps it in a container.
 * collapse, expand and onScroll all move the content through its translationY, and the current
 * height is derived from that translation, clamped between getMinHeight and getMaxHeight. While
 * the translation changes, dependent views of the parent CoordinatorLayout are told to update.
 * Only header clicks notify ExpandStateListeners.
 */
package de.talnolor.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.ui.utils.ExpandBehaviour;

import talnolor.ExpandableHeader;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public class ExpandableHeaderView extends LinearLayout implements CoordinatorLayout.AttachedBehavior, ExpandableHeader {
    public ImageView expandIcon;
    public View contentView;
    public ViewGroup contentContainer;

    public boolean expanded = true; // starts expanded by default
    public final ArrayList listeners = new ArrayList<>();
    /**
     * Set by a click collapse and cleared by a click expand; while set, onScroll changes nothing.
     */
    public boolean userToggling = false;

    public ExpandableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    @Override
    public final void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        // Moves the content its own height plus 100 pixels upward; e.g. content 300 high gives
        // translationY -400, which getCurrentHeight clamps to getMinHeight.
        ViewPropertyAnimator collapse = contentView.animate().translationY(-contentView.getHeight() - 100);
        long collapseTime;
        // A full collapse from the expanded height uses the short motion duration; a collapse
        // starting partway uses 100 ms.
        if (getCurrentHeight() == getMaxHeight()) {
            collapseTime = getResources().getInteger(R.integer.material_motion_duration_short_2);
        } else {
            collapseTime = 100;
        }
        collapse.setDuration(collapseTime)
                .setUpdateListener(ExpandableHeaderView.this::onExpandAnimationUpdate).start();
        expandIcon.animate().rotationX(180.0f).start();
    }

    @Override
    public final void expand() {
        if (expanded) {
            return;
        }
        expanded = true;

        ViewPropertyAnimator expand = contentView.animate().translationY(0);
        long expandTime;
        // A full expand from the minimum height uses the medium motion duration, otherwise 100 ms.
        if (getCurrentHeight() == getMinHeight()) {
            expandTime = getResources().getInteger(R.integer.material_motion_duration_medium_1);
        } else {
            expandTime = 100;
        }
        expand.setDuration(expandTime)
                .setUpdateListener(ExpandableHeaderView.this::onCollapseAnimationUpdate).start();
        expandIcon.animate().rotationX(0.0f).start();
    }

    public final void onExpandAnimationUpdate(ValueAnimator valueAnimator) {
        // Called on each animation frame so views depending on this header in the
        // CoordinatorLayout follow its changing height.
        if (getParent() instanceof CoordinatorLayout) {
            ((CoordinatorLayout) getParent()).dispatchDependentViewsChanged(this);
        }
    }

    public final void initViews(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Needed for getChildDrawingOrder to take effect.
        setChildrenDrawingOrderEnabled(true);
        View visibleView = LayoutInflater.from(getContext())
                .inflate(R.layout.haf_expand_headline, this, false);

        // Clicks on the headline toggle the state through HeaderClickListener.
        visibleView.setOnClickListener(new HeaderClickListener());
        addView(visibleView);

        // find the expand icon and save it as class attribute
        expandIcon = findViewById(R.id.expand_header_icon);
        TextView title = findViewById(R.id.expand_header_text);
        // The title comes from the titleText attribute only when attributes are given.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ExpandableHeaderView);
            title.setText(a.getString(R.styleable.ExpandableHeaderView_titleText));
            a.recycle();
        }
    }

    public final void onCollapseAnimationUpdate(ValueAnimator valueAnimator) {
        if (getParent() instanceof CoordinatorLayout) {
            ((CoordinatorLayout) getParent()).dispatchDependentViewsChanged(this);
        }
    }

    @Override
    public final CoordinatorLayout.Behavior getBehavior() {
        // A new ExpandBehaviour is created on each call.
        return new ExpandBehaviour();
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int child) {
        // Shifts the drawing order by one so the last child is drawn first; with two children the
        // content container is drawn before the headline, keeping the headline on top while
        // content slides under it.
        int index = child - 1;
        if (index < 0) {
            index = childCount - 1;
        }
        return index;
    }

    @Override
    public final int getCurrentHeight() {
        // Example: max 480, min 100 and translationY -200 give 280; translationY -400 gives -80,
        // clamped up to 100.
        return Math
                .min(getMaxHeight(), Math.max((int) (getMaxHeight() + contentView.getTranslationY()),
                        getMinHeight()));
    }

    @Override
    public final int getMaxHeight() {
        // Full height minus the container's bottom padding, e.g. 500 - 20 = 480.
        return getHeight() - contentContainer.getPaddingBottom();
    }

    @Override
    public final int getMinHeight() {
        // Height without the whole container, i.e. the headline row; e.g. 500 - 400 = 100.
        return getHeight() - contentContainer.getHeight();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Requires the inflated headline plus exactly one child from XML; any other count throws.
        if (getChildCount() != 2) {
            throw new IllegalStateException("expected exactly one child view");
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setBackgroundColor(getResources().getColor(R.color.haf_tariff_exp_header_background));
            ViewCompat.setLayoutDirection(child, ViewCompat.getLayoutDirection(this));
        }

        // The XML child is detached and moved into the inflated container, which is then added as
        // child 1.
        contentView = getChildAt(1);

        removeView(contentView);

        contentContainer = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.haf_expandable_header_content, this, false);
        ViewCompat.setLayoutDirection(contentContainer, ViewCompat.getLayoutDirection(this));
        contentContainer.addView(contentView);
        addView(contentContainer);
    }

    /**
     * y is the height to show: the content is shifted by -(getMaxHeight() - y), e.g. max 480 and y
     * 300 give -180. Ignored after a click collapse until a click expand.
     */
    @Override
    public final void onScroll(int y) {
        if (userToggling) {
            return;
        }
        // compute the new position
        contentView.setTranslationY(-(getMaxHeight() - y));
        if (getParent() instanceof CoordinatorLayout) {
            ((CoordinatorLayout) getParent()).dispatchDependentViewsChanged(this);
        }

        // Reaching either limit updates expanded and the icon, but notifies no listener.
        if (getCurrentHeight() == getMinHeight()) {
            expanded = false;
            expandIcon.animate().rotationX(180.0f).start();
        }
        if (getCurrentHeight() == getMaxHeight()) {
            expanded = true;
            expandIcon.animate().rotationX(0.0f).start();
        }
    }

    public interface ExpandStateListener {
        void onCollapsed();

        void onExpanded();
    }

    /**
     * Scrolls the given RecyclerView back to its first item when the header expands; collapsing
     * needs nothing.
     */
    public static final class RecyclerExpandListener implements ExpandStateListener {
        public final RecyclerView recyclerView;

        public RecyclerExpandListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onCollapsed() {
            // nothing to do here
        }

        @Override
        public final void onExpanded() {
            // scroll the recyclerview to the start to reset the scroll pos
            // after the view gets expanded
            recyclerView.scrollToPosition(0);
        }
    }

    public final class HeaderClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Chooses by expanded, which onScroll may also have changed; listeners are notified
            // right after the animation starts, not when it ends.
            if (expanded) {
                userToggling = true;
                collapse();

                // notify listeners
                for (ExpandStateListener l : (ArrayList<ExpandStateListener>) listeners) {
                    l.onCollapsed();
                }
            } else {
                userToggling = false;
                expand();

                // notify listeners
                for (ExpandStateListener l : (ArrayList<ExpandStateListener>) listeners) {
                    l.onExpanded();
                }
            }
        }
    }
}
