package de.talnolor.app.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.PendingEntryChange;
import de.talnolor.ui.bottomnavigation.BottomNavigationBar;

import haf.ObservableValue;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides the bottom navigation bar as navigation menu.
 */
public class TalnolorBottomNavigationProvider extends TalnolorMenuProvider implements BottomNavigationBar.TabSelectionListener {

    protected static Parcelable.Creator<TalnolorBottomNavigationProvider> CREATOR = new Parcelable.Creator<TalnolorBottomNavigationProvider>() {
        @Override
        public TalnolorBottomNavigationProvider createFromParcel(Parcel source) {
            return null;
        }

        @Override
        public TalnolorBottomNavigationProvider[] newArray(int size) {
            return new TalnolorBottomNavigationProvider[0];
        }
    };

    /**
     * This is static, so every provider instance shares one entry list. Both prepareMenu and
     * applyPendingChanges post into it.
     */
    private static final ObservableValue<List<NavigationMenuEntry>> bottomNavigationItems = new ObservableValue<>();

    /**
     * The instance of the bottom navigation bar
     */
    private BottomNavigationBar bottomNavigationBar;

    /**
     * True if this navigation provider was created by an EOS call.
     */
    protected boolean createdByEosCall = false;

    /**
     * the external stack if createdByEosCall is true.
     */
    protected String externalStack = null;

    /**
     * Replays the queued changes onto a copy of the shared list, then sorts the copy and posts it.
     * Action 1 adds an entry (see addEntry) and action 2 removes one (see removeEntry); any other
     * action is dropped. An unset list starts empty.
     */
    @Override
    public void applyPendingChanges() {
        List<NavigationMenuEntry> list;
        List<NavigationMenuEntry> current = bottomNavigationItems.getValue();
        if (current != null) {
            list = new LinkedList<>(current);
        }
        else {
            list = new LinkedList<>();
        }
        while (!navigationMenuUpdater.pendingChanges.isEmpty()) {
            PendingEntryChange message = navigationMenuUpdater.pendingChanges.poll();
            switch (message.getChangeAction()) {
                case 1:
                    list.add(message.getEntry());
                    break;
                case 2:
                    // Removes only the first equal entry. An entry that is not in the list is
                    // ignored.
                    list.remove(message.getEntry());
                    break;
            }
        }
        // The order follows NavigationMenuEntry's natural ordering, not the order in which entries
        // were added.
        Collections.sort(list);
        bottomNavigationItems.postValue(list);
    }

    public MainNavigationHandler createNavigationHandler(Activity activity) {
        return new MainNavigationHandler(activity);
    }

    /**
     * @see Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public View getContentView() {
        return bottomNavigationBar;
    }

    /**
     * get the fixed width - 0 if the drawer-layout will grow
     * eg. the bottom navigation
     */
    @Override
    public int getDrawerWidth(Activity activity) {
        return 0;
    }

    /**
     * Get the navigation drawer view. If the method is called first, it will
     * create the {@link MainNavigationHandler} that is responsible for navigation
     * and then construct the view.
     * After that the method will return the view every time it's called with
     * the same activity.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getNavigationMenu(Activity activity, MenuActionDelegate menuDelegate) {
        // The bar is reused only for the same activity. A different activity gets a fresh handler
        // and a newly inflated bar.
        if (bottomNavigationBar != null && bottomNavigationBar.getContext() == activity) {
            return bottomNavigationBar;
        }

        /*
            create the delegate and inflate the menu
         */
        navigationDelegate = createNavigationHandler(activity);

        // Inflated without a parent, which is why InflateParams is suppressed; the caller attaches
        // it.
        bottomNavigationBar = (BottomNavigationBar) LayoutInflater.from(activity).inflate(R.layout.haf_app_bottombar, null);
        if (bottomNavigationBar != null) {

            // With bottom navigation off, the field is cleared, so this method returns null and
            // getContentView reports no view.
            if (MainConfig.mainInstance.getBoolean("USE_BOTTOM_NAVIGATION", false)) {
                prepareMenu(activity);
                bottomNavigationBar.setTabSelectedListener(this);
                bottomNavigationBar.setVisibility(View.VISIBLE);
            }
            else {
                bottomNavigationBar.setVisibility(View.GONE);
                bottomNavigationBar = null;
            }

        }
        // With a null bar this registers nothing.
        registerForSelectedItemUpdates();

        return bottomNavigationBar;
    }

    /**
     * Called when a tab enters the reselected state.
     *
     * @param context The context used by the delegate
     * @param tag     The tag that was selected
     */
    @Override
    public void onTabReselected(Context context, String tag) {

        // Reselecting while the ticket_shop tag is active never navigates again.
        if ("ticket_shop".equals(activeTag)) {
            return;
        }

        // Reselecting the active tab navigates to it again.
        if (activeTag != null && activeTag.equals(tag)) {
            navigationDelegate.performNavigation(context, activeTag);
        }

    }

    /**
     * Called when a tab enters the selected state.
     *
     * @param context The context used by the delegate
     * @param tag     The tag that was selected
     */
    @Override
    public void onTabSelected(Context context, String tag) {
        // A tag that is already active is ignored, so the drawerEntryChanged post and the
        // navigation happen once per change. activeTag is set first, so both steps see the new
        // tag.
        if (activeTag == null || !activeTag.equals(tag)) {
            activeTag = tag;
            onItemSelected(context, tag);
            navigationDelegate.performNavigation(context, activeTag);
        }
    }

    /**
     * Called when a tab exits the selected state.
     *
     * @param context The context used by the delegate
     * @param tag     The tag that was selected before
     */
    @Override
    public void onTabUnselected(Context context, String tag) {
    }


    @Override
    public void prepareMenu(Context context) {
        if (bottomNavigationBar == null) {
            return;
        }

        List<NavigationMenuEntry> items = BottomNavigationBuilder.getEntries(context);

        bottomNavigationItems.postValue(items);

        // For an EOS-created provider, the external stack also becomes the active tag.
        if (createdByEosCall) {
            bottomNavigationBar.setExternal(true, externalStack);
            activeTag = externalStack;
        }
        bottomNavigationBar.setEntries(bottomNavigationItems);
    }

    public void registerForSelectedItemUpdates() {
        if (bottomNavigationBar != null) {
            bottomNavigationBar.addOnAttachStateChangeListener(new AttachStateObserver());
        }
    }

    /**
     * Updates the menu to highlight the currently active entry.
     * It just sets the highlighting, no navigation is performed.
     * Used by the {@link AttachStateObserver}.
     */
    @Override
    public void updateSelectedItem(String tag) {
        // Only acts when bottom navigation is enabled. The tag is recorded even without a bar, but
        // highlighting needs both a bar and a non-null tag.
        if (MainConfig.mainInstance.getBoolean("USE_BOTTOM_NAVIGATION", false)) {
            activeTag = tag;
            if (bottomNavigationBar != null && activeTag != null) {
                bottomNavigationBar.selectTab(activeTag, false, true);
            }
        }
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int getDrawerWidth(Context context) {
        return 0;
    }
}
