/*
 * Shows a horizontal row of equally weighted tabs, one per NavigationMenuEntry in an observed
 * LiveData list, and keeps one of them highlighted. While the bar is attached to a window, each
 * new list rebuilds all tabs and reapplies the stored selection without notifying anyone. Clicks
 * and programmatic calls go through selectTab, which finds a tab's position from its entry tag and
 * reports changes to the single TabSelectionListener. In external mode the highlighted tab is the
 * external tag's tab, while selectedTag still records the requested tag.
 */
package de.talnolor.ui.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import de.talnolor.android.R;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.utils.AppUtils;

import talnolor.BottomNavigationTabView;
import talnolor.NavigationStaticInit;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    public interface TabSelectionListener {
        void onTabSelected(Context context, String tag);
        void onTabReselected(Context context, String tag);
        void onTabUnselected(Context context, String tag);
    }

    static {
        new NavigationStaticInit();
    }

    /**
     * Casts the raw value to a list; a null list leaves the bar with no tabs.
     */
    public final Observer entriesObserver = v -> updateTabs((List<NavigationMenuEntry>) v);

    public LiveData<List<NavigationMenuEntry>> entriesData;
    public String selectedTag;
    public String externalTag;
    public boolean externalEnabled = false;
    public int animationDuration = 200;
    public final boolean activeAnimation;

    public final ArrayList<BottomNavigationTab> tabs = new ArrayList<>();

    public TabSelectionListener tabSelectionListener;

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The styled attributes must be read after the layout setup and recycled once read;
     * activeAnimation defaults to true when the attribute is absent.
     */
    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar, 0, 0);
        activeAnimation = a.getBoolean(R.styleable.BottomNavigationBar_activeAnimation, true);

        setAnimationDuration(200);

        a.recycle();
    }

    public final void initLayout() {
        // The height comes from a dimension resource, and the width fills the parent.
        setLayoutParams(new ViewGroup.LayoutParams(
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.haf_bottom_navigation_height)
            )
        ));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER | Gravity.BOTTOM);
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    /**
     * Binding is posted to the UI thread because observeForever and removeObserver must run on the
     * main thread.
     */
    public void setEntries(LiveData<List<NavigationMenuEntry>> entriesData) {
        AppUtils.runOnUiThread(() -> bindEntries(entriesData));
    }

    public void setTabSelectedListener(TabSelectionListener listener) {
        tabSelectionListener = listener;
    }

    public void setExternal(boolean enabled, String tag) {
        externalEnabled = enabled;
        externalTag = tag;
    }

    /**
     * Searches the current LiveData list, not the tab list, so the result is only valid as a tab
     * index while the tabs were built from that same list; it returns -1 for an unknown tag or a
     * list that has no value yet.
     */
    public final int indexOfTag(String tag) {
        List<NavigationMenuEntry> entries = entriesData.getValue();
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                if (tag.equals(entries.get(i).getTag())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void onTabClicked(View tab) {
        selectTab(((BottomNavigationTab) tab).entry.getTag(), true, false);
    }

    /**
     * Subscribes only while attached, because onAttachedToWindow and onDetachedFromWindow handle
     * the subscription otherwise. The old source is unsubscribed first so that one observer never
     * listens to two sources.
     */
    public final void bindEntries(@Nullable LiveData<List<NavigationMenuEntry>> entriesData) {
        if (isAttachedToWindow() && this.entriesData != null) {
            this.entriesData.removeObserver(entriesObserver);
        }
        this.entriesData = entriesData;
        if (isAttachedToWindow() && this.entriesData != null) {
            this.entriesData.observeForever(entriesObserver);
        }
    }

    public final void addTab(@NonNull BottomNavigationTabView tab, @NonNull NavigationMenuEntry entry) {
        // A weight of 1 on every tab splits the bar's width evenly among the tabs.
        tab.setLayoutParams(new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            1
        ));
        tab.bind(entry);
        tab.setOnClickListener(this::onTabClicked);
        tabs.add(tab);
        addView(tab);
    }

    /**
     * Example with tags A, B, C and selectedTag A: selectTab("C", true, false) deselects tab 0,
     * selects tab 2, stores C, then reports onTabSelected(C) followed by onTabUnselected(A).
     */
    public final void selectTab(String tag, boolean notifyListeners, boolean fromUser) {
        int prevIndex = -1;
        if (selectedTag != null) {
            prevIndex = indexOfTag(selectedTag);
            if (prevIndex != -1) {
                // The previous tab is deselected before the new tag is checked, so a null tag
                // clears the highlight but leaves selectedTag as it was.
                tabs.get(prevIndex).deselect(animationDuration, activeAnimation);
            }
        }

        if (tag == null) return;
        int index = indexOfTag(tag);
        if (index < 0) {
            // An unknown tag clears selectedTag, and no tab is then highlighted.
            selectedTag = null;
            return;
        }

        // In external mode the requested tab is not highlighted; only the external tag's tab is,
        // if it is present.
        if (!externalEnabled) {
            tabs.get(index).select(animationDuration, activeAnimation);
        } else if (externalTag != null) {
            int externalIndex = indexOfTag(externalTag);
            if (externalIndex >= 0) {
                tabs.get(externalIndex).select(animationDuration, activeAnimation);
            }
        }

        selectedTag = tag;

        // With fromUser set, only onTabSelected is reported, even for the current tab. Otherwise,
        // as for a tab click, selecting the current tab reports onTabReselected, and any other tab
        // gets onTabSelected first, then onTabUnselected for the previous tab, if there was one.
        if (notifyListeners) {
            List<NavigationMenuEntry> menuData = entriesData.getValue();
            if (tabSelectionListener != null && menuData != null) {
                String menuEntryTag = menuData.get(index).getTag();
                if (fromUser) {
                    tabSelectionListener.onTabSelected(getContext(), menuEntryTag);
                } else if (prevIndex == index) {
                    tabSelectionListener.onTabReselected(getContext(), menuEntryTag);
                } else {
                    tabSelectionListener.onTabSelected(getContext(), menuEntryTag);
                    if (prevIndex != -1) {
                        tabSelectionListener.onTabUnselected(
                            getContext(),
                            menuData.get(prevIndex).getTag()
                        );
                    }
                }
            }
        }
    }

    public final void updateTabs(List<NavigationMenuEntry> data) {
        // Old tabs and views are dropped first, so an empty or null list leaves the bar empty.
        tabs.clear();
        removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }

        for (NavigationMenuEntry entry : data) {
            addTab(new BottomNavigationTabView(getContext()), entry);
        }
        if (!tabs.isEmpty()) {
            // An enabled external tag takes precedence over the remembered selection, and that
            // choice is applied silently, with listeners not notified.
            String activatedTag = externalEnabled && externalTag != null ? externalTag : selectedTag;
            selectTab(activatedTag, false, false);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not bound to a lifecycle, so the matching removal in
        // onDetachedFromWindow is what stops updates after the view leaves the window.
        if (entriesData != null) {
            entriesData.observeForever(entriesObserver);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (entriesData != null) {
            entriesData.removeObserver(entriesObserver);
        }
    }
}
