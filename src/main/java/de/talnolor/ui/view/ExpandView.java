/*
 * Builds a vertical list with an optional header on top, whose body switches between a collapsed
 * and an expanded set of views supplied by an ExpandContentProvider. reloadContent swaps the
 * header and drops the cached view sets. updateViews then removes all dividers, fetches the set
 * for the current state once, detaches the other set and appends the current one through
 * addDividers, which inserts divider views according to three DividerMode settings. onMeasure
 * later gives each content divider the visibility of the view above it and hides a trailing
 * divider the last mode does not allow. setExpanded drives the switch and notifies ExpandListeners
 * afterwards.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandView extends LinearLayout {

    /**
     * Tag key under which every inserted divider carries the string "divider"; updateViews and
     * onMeasure use it to tell dividers from content.
     */
    public static final int dividerTagKey = R.id.tag_divider;

    public ExpandContentProvider contentProvider;
    public ViewGroup headerView;

    /**
     * Cached view sets; null means not yet fetched, so the next updateViews asks the provider for
     * them again.
     */
    public List collapsedViews = null;
    public List expandedViews = null;
    public boolean expanded = false;

    public DividerMode titleDividerMode, contentDividerMode, lastDividerMode;

    public View.OnClickListener clickListener = null;
    /**
     * attachClickListeners does nothing while this is false.
     */
    public boolean listenersAttached = false;

    public final ArrayList expandListeners = new ArrayList<>();

    public ExpandView(Context context) {
        super(context);

        // Defaults used before initFromAttributes reads the theme; an unset theme value reads as
        // 0, which also maps to NEVER.
        titleDividerMode = contentDividerMode = lastDividerMode = DividerMode.NEVER;
        initFromAttributes();
    }

    public final void initFromAttributes() {
        setOrientation(LinearLayout.VERTICAL);
        setClickable(false);

        // No attribute set is passed, so the values come only from the theme.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(null, R.styleable.ExpandView, 0, 0);

        try {
            titleDividerMode = DividerMode.fromValue(a.getInteger(R.styleable.ExpandView_title_divider_mode, 0));
            contentDividerMode = DividerMode.fromValue(a.getInteger(R.styleable.ExpandView_content_divider_mode, 0));
            lastDividerMode = DividerMode.fromValue(a.getInteger(R.styleable.ExpandView_last_divider_mode, 0));
        } finally {
            // Recycled in finally so the TypedArray is released even when fromValue throws for an
            // unknown integer.
            a.recycle();
        }
    }

    public final void addDividers(List list) {
        // Title divider: one divider goes before the first view when the title mode matches the
        // current state and the list is not empty.
        if (titleDividerMode == DividerMode.ALLWAYS || (titleDividerMode == DividerMode.EXPANDED_ONLY && expanded) || (titleDividerMode == DividerMode.COLLAPSED_ONLY && !expanded)) {
            if (list.size() > 0) {
                View divider = LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_horizontal, this, false);
                divider.setTag(dividerTagKey, "divider");
                addView(divider);
            }
        }

        // Example: for three views with content mode ALLWAYS and last mode NEVER, dividers follow
        // views 0 and 1 but not view 2; with last mode ALLWAYS as well, a third divider follows
        // view 2.
        for (int i = 0; i < list.size(); i++) {
            View view = (View) list.get(i);
            // first remove the view to be added from its previous parent
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            // Views are appended at the end, so a view already in this layout is moved to the end,
            // keeping the list order below the header.
            addView(view);

            // add a divider between the views and after the last one, depending on the divider modes
            if (((contentDividerMode == DividerMode.ALLWAYS || (contentDividerMode == DividerMode.EXPANDED_ONLY && expanded) || (contentDividerMode == DividerMode.COLLAPSED_ONLY && !expanded)) && i < (list.size() - 1)) ||
                    ((lastDividerMode == DividerMode.ALLWAYS || (lastDividerMode == DividerMode.EXPANDED_ONLY && expanded) || (lastDividerMode == DividerMode.COLLAPSED_ONLY && !expanded)) && i == (list.size() - 1))) {
                View divider = LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_horizontal, this, false);
                divider.setTag(dividerTagKey, "divider");
                // Links the divider to the view above it so onMeasure can copy that view's
                // visibility onto it.
                divider.setTag(R.id.tag_divider_previous_view, view);
                addView(divider);
            }
        }
    }

    /**
     * Makes sure to load the content of contentProvider into this view.
     */
    public final synchronized void reloadContent() {
        // Without a provider nothing is loaded and the current children stay as they are.
        if (contentProvider == null)
            return;

        // header view
        ViewGroup freshHeaderView = contentProvider.getHeaderView();
        // The old header is removed only when a different instance is supplied; the new one goes
        // in at index 0 so it stays above the body.
        if (headerView == null || headerView != freshHeaderView) {
            removeView(headerView);
            if (freshHeaderView != null)
                addView(freshHeaderView, 0);
        }
        headerView = freshHeaderView;

        // collapsed views
        if (collapsedViews != null)
            for (View v : (List<View>) collapsedViews) {
                removeView(v);
            }
        // Clearing both caches makes updateViews fetch fresh views from the provider.
        collapsedViews = null;

        // expanded views
        if (expandedViews != null)
            for (View v : (List<View>) expandedViews) {
                removeView(v);
            }
        expandedViews = null;

        updateViews();
    }

    /**
     * Gives every cached collapsed and expanded view the listener stored by setOnClickListener,
     * but only when listenersAttached is true.
     */
    public final void attachClickListeners() {
        if (!listenersAttached) {
            return;
        }

        if (collapsedViews != null) {
            for (int i = 0; i < collapsedViews.size(); i++) {
                ((View) collapsedViews.get(i)).setOnClickListener(clickListener);
            }
        }

        if (expandedViews != null) {
            for (int i = 0; i < expandedViews.size(); i++) {
                ((View) expandedViews.get(i)).setOnClickListener(clickListener);
            }
        }
    }

    public final void updateViews() {
        if (this.contentProvider == null)
            return;

        // Remove all previous dividers
        ArrayList dividers = new ArrayList();
        // Dividers are collected first and removed afterwards, because removing inside the index
        // loop would shift later children and skip some.
        for (int i = 0; i < getChildCount(); i++) {
            if ("divider".equals(getChildAt(i).getTag(dividerTagKey))) {
                dividers.add(getChildAt(i));
            }
        }
        for (View v : (ArrayList<View>) dividers) {
            removeView(v);
        }

        // Show either the expanded or the collapsed views
        if (expanded) {
            if (expandedViews == null) {
                // Fetched lazily and kept until reloadContent; the provider receives this view as
                // its argument. Click listeners are attached right after fetching.
                expandedViews = contentProvider.getExpandedViews(this);
                attachClickListeners();
            }
            // The other state's views are detached so only one set is shown under the header.
            if (collapsedViews != null) {
                for (View v : (List<View>) this.collapsedViews) {
                    removeView(v);
                }
            }

            addDividers(expandedViews);
        } else {
            if (collapsedViews == null) {
                collapsedViews = contentProvider.getCollapsedViews();
                attachClickListeners();
            }

            if (expandedViews != null) {
                for (View v : (List<View>) this.expandedViews) {
                    removeView(v);
                }
            }

            addDividers(collapsedViews);
        }
    }


    @Override
    public final boolean isClickable() {
        // Clickability follows the header only, since the layout itself is set non-clickable;
        // without a header this reports false.
        return headerView != null && headerView.isClickable();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each content divider takes the visibility of the view it follows, so hiding a view also
        // hides its divider.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View previousView = (View) child.getTag(R.id.tag_divider_previous_view);
            if (previousView != null) {
                child.setVisibility(previousView.getVisibility());
            }
        }
        // When the last mode does not apply to the current state, the last visible child is found
        // from the end and hidden if it is a divider. Example: the last view is GONE and its
        // divider mirrors GONE, so the divider after the previous view is the last visible child
        // and gets hidden.
        if (lastDividerMode != DividerMode.ALLWAYS && (lastDividerMode != DividerMode.EXPANDED_ONLY || !expanded) && (lastDividerMode != DividerMode.COLLAPSED_ONLY || expanded)) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    if (child.getTag(dividerTagKey) == "divider") {
                        child.setVisibility(GONE);
                    }
                    break;
                }
            }
        }

        // Visibility is settled before measuring so hidden dividers take no space.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setContentDividerMode(DividerMode contentDividerMode) {
        DividerMode previousMode = this.contentDividerMode;
        this.contentDividerMode = contentDividerMode;
        // A changed mode reloads content so the dividers are rebuilt; setting the same mode does
        // nothing.
        if (previousMode != contentDividerMode)
            reloadContent();
    }

    public final synchronized void setExpanded(boolean expanded) {
        // A repeated call with the same state does nothing and notifies no listener.
        if (this.expanded == expanded)
            return;

        this.expanded = expanded;

        // A header implementing ExpandableView is kept in the same state.
        if (headerView instanceof ExpandableView)
            ((ExpandableView) headerView).setExpanded(expanded);

        updateViews();

        // Listeners run after the views have been switched, so they see the new layout.
        for (ExpandListener l : (ArrayList<ExpandListener>) expandListeners) {
            l.onExpandedChanged(this, expanded);
        }
    }

    public void setLastDividerMode(DividerMode lastDividerMode) {
        DividerMode previousMode = this.lastDividerMode;
        this.lastDividerMode = lastDividerMode;
        if (previousMode != lastDividerMode)
            reloadContent();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        if (this.headerView != null)
            this.headerView.setOnClickListener(l);

        attachClickListeners();
    }

    public void setTitleDividerMode(DividerMode titleDividerMode) {
        DividerMode previousMode = this.titleDividerMode;
        this.titleDividerMode = titleDividerMode;
        if (previousMode != titleDividerMode)
            reloadContent();
    }

    public enum DividerMode {

        NEVER(0),
        ALLWAYS(1),
        EXPANDED_ONLY(2),
        COLLAPSED_ONLY(3);

        public final int value;

        DividerMode(int value) {
            this.value = value;
        }

        /**
         * Maps a styled-attribute integer to a mode, e.g. 2 gives EXPANDED_ONLY; any value outside
         * 0 to 3 throws IllegalArgumentException.
         */
        public static DividerMode fromValue(int id) {

            for (DividerMode m : DividerMode.values()) {
                if (m.value == id) {
                    return m;
                }
            }
            throw new IllegalArgumentException("Invalid DividerMode! ID was " + id);
        }
    }

    /**
     * reloadContent asks for the header; updateViews asks for the expanded or collapsed list once
     * per reload.
     */
    public interface ExpandContentProvider {

        ViewGroup getHeaderView();

        List getExpandedViews(ViewGroup headerView);

        ArrayList getCollapsedViews();
    }

    public interface ExpandListener {
        void onExpandedChanged(ExpandView expandView, boolean expanded);
    }

    /**
     * Click listener that toggles an ExpandView and hands the subclass the button to update.
     */
    public static abstract class ExpandButtonClickListener
            implements View.OnClickListener {

        public final ExpandView expandView;

        public ExpandButtonClickListener(ExpandView expandView) {
            this.expandView = expandView;
        }

        @Override
        public final void onClick(View v) {
            expandView.setExpanded(!expandView.expanded);

            // The button is looked up as R.id.button_right_action inside the clicked view and is
            // null if absent; expanded is read after the toggle, so it is the new state.
            onExpandButtonUpdate(v.findViewById(R.id.button_right_action), expandView, expandView.expanded);
        }

        public abstract void onExpandButtonUpdate(View button, ExpandView expandView, boolean expanded);

    }
}
