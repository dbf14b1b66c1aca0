package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

/**
 * Provides the app's navigation menu (drawer or bottom navigation). The library passes it on in an
 * intent extra ("de.talnolor.app.menu.drawer"), keeps an app-wide one in TalnolorApplication, or
 * has XmlBasedMenuFactory create one from the "factory_navigation" configuration.
 */
public interface NavigationMenuProvider extends Parcelable {

    /**
     * Width of the menu when shown as a drawer in the given activity.
     */
    int getDrawerWidth(Activity activity);

    int getDrawerWidth(Context context);

    /**
     * The menu's view for the given activity; its entries open and close the menu through menuDelegate (none when
     * the menu is not shown in a drawer).
     */
    View getNavigationMenu(Activity activity, MenuActionDelegate menuDelegate);

    /**
     * Called when an entry with the given tag was selected, so the menu can highlight it.
     */
    void onItemSelected(Context context, String tag);

    /**
     * Applies the entry changes queued since the last call to the shown menu.
     */
    void applyPendingChanges();

    /**
     * Queues the given entry to be added to the menu by the next {@link #applyPendingChanges()}.
     */
    void addEntry(NavigationMenuEntry entry);

    /**
     * Queues the given entry to be removed from the menu by the next {@link #applyPendingChanges()}.
     */
    void removeEntry(NavigationMenuEntry entry);
}
