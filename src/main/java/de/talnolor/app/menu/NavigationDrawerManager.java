/*
 * Attaches the menu view of a NavigationMenuProvider to the activity's DrawerLayout and keeps the
 * drawer's lock mode, toggle indicator and action bar title in line with the app. The constructor
 * detaches the menu view from any old parent, adds it at the start edge, enables the home button
 * and syncs the toggle. setActiveItem looks up the action for a tag, updates the title from it and
 * reports the tag to the provider. disableDrawer locks the drawer closed, and nothing in this
 * class clears that state. Until then, setDrawerEnabled and setSwipeWhenDisabled choose between
 * unlocked and locked closed.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.TalnolorViewNavigation;
import de.talnolor.tooltip.TooltipManager;
import de.talnolor.tracking.Webbug;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import talnolor.TooltipAnchor;
import talnolor.TooltipProvider;

import java.util.Arrays;
import java.util.Map;

public class NavigationDrawerManager implements MenuActionDelegate {

    public final AppCompatActivity activity;

    /**
     * The displayed title on the action bar.
     */
    public String title;

    public final MyDrawerToggle drawerToggle;
    public final NavigationMenuProvider menuProvider;
    public final DrawerLayout drawerLayout;
    public final View drawerView;

    /**
     * Maps a page tag to the string resource id of its title; getActiveTitle treats a missing or
     * zero id as no title.
     */
    public final Map<String, Integer> titles;

    /**
     * Tracks the currently active page.
     */
    public String activeTag;


    /**
     * Whether the drawer can still be opened by swiping while it is disabled.
     */
    public boolean swipeWhenDisabled = true;
    /**
     * Set only by disableDrawer. While true, setTitle stops passing titles to the activity, and
     * the lock-mode setters change nothing.
     */
    public boolean drawerDisabled = false;
    /**
     * Soft enabled state that decides the toggle indicator and, together with swipeWhenDisabled,
     * the lock mode, but only while drawerDisabled is false.
     */
    public boolean drawerEnabled = true;

    public NavigationDrawerManager(AppCompatActivity activity, TalnolorViewNavigation navigation, NavigationMenuProvider menuProvider) {
        this.activity = activity;
        this.menuProvider = menuProvider;
        titles = SideDrawerBuilder.getTitles();
        activeTag = null;

        // The activity's layout must already be set, because the drawer layout is found by id.
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        LinearLayout mainLayout = (LinearLayout) activity.findViewById(R.id.main_container);

        // Registering the toggle as drawer listener is what makes its open, slide and state
        // callbacks below run.
        drawerToggle = new MyDrawerToggle(activity, drawerLayout, R.string.haf_nav_descr_showdrawer, 0);
        drawerLayout.addDrawerListener(drawerToggle);

        /* configure the navigationView */
        drawerView = menuProvider.getNavigationMenu(activity, this);

        // A provider may return a view it built before; the bottom-navigation provider returns its
        // cached bar for the same activity. Android throws when a view that still has a parent is
        // added, so the view is detached first.
        if (drawerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) drawerView.getParent()).removeView(drawerView);
        }

        /* add the navigationView to the drawer */
        drawerLayout.addView(drawerView, new DrawerLayout.LayoutParams(menuProvider.getDrawerWidth(activity), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        // getSupportActionBar returns null when the activity has no action bar, so the home button
        // is only set up when one exists.
        ActionBar tHost = activity.getSupportActionBar();

        if (tHost != null) {
            /* show the arrow on the toolbar */
            tHost.setDisplayHomeAsUpEnabled(true);
            tHost.setHomeButtonEnabled(true);
        }

        /* show the active title, initially */
        if (activeTag != null) {
            setTitle(getActiveTitle());
            setActiveItem(activeTag);
        }

        // Syncs the indicator with the drawer's current open or closed state once setup is done.
        drawerToggle.syncState();
    }

    /**
     * Get the title for the current item.
     *
     * @return {@code String} current active title
     */
    public final String getActiveTitle() {
        // Example: a tag with no map entry, or with an entry of 0, gives an empty string and does
        // no resource lookup.
        Integer titleRes = titles.get(activeTag);

        return (titleRes != null && titleRes != 0) ? activity.getString(titleRes) : "";
    }

    public void closeDrawer() {
        // Closes only an open drawer.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * Disables the drawer and keeps it closed.
     */
    public void disableDrawer() {
        // The flag is set so that later setDrawerEnabled or setSwipeWhenDisabled calls skip and
        // cannot unlock the drawer. Only the start-edge drawer is locked here.
        drawerDisabled = true;
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
    }

    public void forceUpdate() {
        // Re-syncs the indicator with the drawer's state, as the constructor does at its end.
        drawerToggle.syncState();
    }

    @Override
    public void hideMenu() {
        closeDrawer();
    }

    public boolean isDrawerDisabled() {
        return drawerDisabled;
    }

    public boolean isDrawerOpen() {
        // False when there is no layout; otherwise asks the layout about this manager's own drawer
        // view.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void onConfigurationChanged(Configuration newConfig) {

        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // True only when the toggle consumed the item, such as the home button while its indicator
        // is on; false tells the caller to keep handling it.
        return drawerToggle != null && drawerToggle.onOptionsItemSelected(item);
    }

    /**
     * Highlights a menu entry identified by the given tag.
     * Used to indicate the current position in menu hierarchy.
     *
     * @param tag the tag to identify the menu entry
     */
    public void setActiveItem(String tag) {
        // An unknown tag gives no action. activeTag then keeps its old value and the title falls
        // back, but the provider is still told about the tag below.
        NavigationAction action = NavigationActionProvider.getActionByTag(tag);
        String title = "";


        if (action != null) {
            activeTag = tag;
            title = activity.getString(action.getTitle());
        }

        // Without an action title, a title already stored in this.title stays. With neither
        // available, the app name is shown.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(this.title)) {
            // Example: a tag without an action while this.title is "Map" keeps "Map". If
            // this.title is empty as well, the app name resource is shown.
            setTitle(this.title);
        }
        else if (title == null || title.length() <= 0) {
            /* still show something as title */
            setTitle(activity.getResources().getString(R.string.haf_app_name_action));
        }
        else {
            setTitle(title);
        }

        // In TalnolorMenuProvider this posts the tag to the shared drawerEntryChanged value, which
        // attached menus observe to highlight the entry.
        menuProvider.onItemSelected(activity, tag);
    }

    /**
     * Enables or disables the drawer.
     *
     * @param enabled state to set
     */
    public void setDrawerEnabled(boolean enabled) {
        // Stored even while the drawer is hard-disabled; the lock mode and indicator are only
        // touched otherwise.
        drawerEnabled = enabled;

        if (drawerLayout != null && drawerToggle != null && !drawerDisabled) {
            // Example: enabled false with swipeWhenDisabled true leaves the drawer unlocked but
            // hides the indicator, so it opens only by swipe. With both false, it is locked
            // closed.
            if (enabled || swipeWhenDisabled) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            else {
                /* prevent that the drawer can still be opened by swipe or drag */
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            drawerToggle.setDrawerIndicatorEnabled(drawerEnabled);
        }
    }

    public void setSwipeWhenDisabled(boolean swipeWhenDisabled) {
        this.swipeWhenDisabled = swipeWhenDisabled;

        if (drawerLayout != null && drawerToggle != null && !drawerDisabled) {
            // Same lock-mode rule as setDrawerEnabled, with the stored drawerEnabled in place of
            // the argument.
            if (drawerEnabled || swipeWhenDisabled) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            else {
                /* prevent that the drawer can still be opened by swipe or drag */
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            drawerToggle.setDrawerIndicatorEnabled(drawerEnabled);
        }
    }


    public void setTitle(String title) {

        if (TextUtils.isEmpty(title)) {
            // An empty title falls back to the active page's title, which may itself be empty.
            title = getActiveTitle();
        }

        // Stored even while disabled, so setActiveItem can fall back to it later.
        this.title = title;

        // A disabled drawer leaves the activity's own title alone.
        if (!drawerDisabled && activity != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void showMenu() {
        // DrawerLayout's lock modes only block the user, so this call opens the drawer even when
        // it is locked closed.
        drawerLayout.openDrawer(drawerView);
    }


    /**
     * Drawer toggle that also tracks each opening, offers the side-drawer tooltip, and keeps the
     * drawer list drawn correctly while sliding and on state changes.
     */
    public static class MyDrawerToggle extends ActionBarDrawerToggle {

        public final DrawerLayout drawerLayout;
        public final Activity activity;

        public MyDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
            super(activity, drawerLayout, openRes, closeRes);
            this.drawerLayout = drawerLayout;
            this.activity = activity;
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // The event is tracked on every opening, before any tooltip handling.
            Webbug.trackEvent("sidedrawer-displayed");

            // Tooltips are only offered when the activity implements TooltipProvider and returns a
            // manager.
            if (activity instanceof TooltipProvider) {
                TooltipManager tooltipManager = ((TooltipProvider) activity).createTooltipManager(activity.getWindow());

                if (tooltipManager != null) {
                    String tooltipKey = activity.getString(R.string.haf_tooltip_sidedrawer_key);
                    RecyclerView mTableOfContentsList = (RecyclerView) drawerLayout.findViewById(R.id.drawer_list);
                    int[] intArray = tooltipManager.context.getResources().getIntArray(tooltipManager.config.drawerItemsToHighlight);
                    // A one-element array gives a counter that whoever holds the array can change,
                    // unlike a plain int.
                    int[] counter = {0};

                    /* only enqueue the tooltip if its key is configured */
                    if (Arrays.asList(tooltipManager.context.getResources().getStringArray(tooltipManager.config.keys)).contains(tooltipKey)) {
                        // enqueue returns the manager to continue with, and it replaces the local
                        // reference.
                        tooltipManager = tooltipManager.enqueue(
                                tooltipKey,
                                2,
                                null,
                                0,
                                null,
                                0,
                                new TooltipAnchor(mTableOfContentsList, intArray, counter)
                        );
                    }
                    // Runs whether or not this tooltip was enqueued, so some other queued tooltip
                    // may be shown instead.
                    tooltipManager.showNextTooltip();
                }
            }

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);

            /* bring the drawer view to the front while sliding */
            drawerLayout.bringChildToFront(drawerView);
            // On older Android versions, bringChildToFront only takes effect after a new layout
            // pass, hence the request.
            drawerLayout.requestLayout();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);

            /* this makes sure that every item view is redrawn correctly */
            View drawerView = drawerLayout.findViewById(R.id.drawer_list);
            // Invalidated on every state change, such as idle, dragging or settling; a list that
            // is not found is skipped.
            if (drawerView != null) {
                drawerView.invalidate();
            }
        }
    }
}
