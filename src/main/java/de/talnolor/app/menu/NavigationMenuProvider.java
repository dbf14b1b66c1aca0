package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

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
     * Called when an entry with the given tag was selected, so the menu can highlight it.
     */
    void onItemSelected(Context context, String tag);

    /**
     * Applies the entry changes queued since the last call to the shown menu.
     */
    void applyPendingChanges();
}
