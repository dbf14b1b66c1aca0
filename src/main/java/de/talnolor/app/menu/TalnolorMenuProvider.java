/*
 * Base for navigation menu providers that share one static observable holding the selected tag.
 * onItemSelected posts a tag to it. Each AttachStateObserver receives the tag while its view is
 * attached to a window and passes it to updateSelectedItem if the provider has a content view.
 * addEntry and removeEntry only queue PendingEntryChange records on the updater. Subclasses apply
 * the queued records; the bottom-navigation provider does this in applyPendingChanges, with 1 as
 * add and 2 as remove.
 */
package de.talnolor.app.menu;

import android.content.Context;
import android.view.View;

import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.PendingEntryChange;

import talnolor.NavigationMenuUpdater;
import haf.ObservableValue;
import androidx.lifecycle.Observer;

public abstract class TalnolorMenuProvider implements NavigationMenuProvider {
    /**
     * Static, so a tag posted by any provider reaches the observers of every provider.
     */
    private static final ObservableValue<String> drawerEntryChanged = new ObservableValue<>(null);

    protected final NavigationMenuUpdater navigationMenuUpdater = new NavigationMenuUpdater();
    /**
     * Tracks the currently active page.
     */
    protected String activeTag = null;

    /**
     * The delegate used to handle the menu behavior.
     */
    protected MainNavigationHandler navigationDelegate;

    public static ObservableValue<String> getDrawerEntryChanged() {
        return drawerEntryChanged;
    }

    /**
     * Register it as attach listener on the content view, so that observing lasts only while that
     * view is in a window.
     */
    public final class AttachStateObserver implements View.OnAttachStateChangeListener, Observer<String> {

        @Override
        public final void onViewAttachedToWindow(View view) {
            getDrawerEntryChanged().observeForever(this);
        }

        @Override
        public final void onViewDetachedFromWindow(View view) {
            getDrawerEntryChanged().removeObserver(this);
        }

        @Override
        public final void onChanged(String tag) {
            // A null tag, which is the initial value, is ignored, as is any tag that arrives while
            // the provider has no view.
            if (getContentView() != null && tag != null) {
                updateSelectedItem(tag);
            }
        }

    }


    public abstract View getContentView();

    /**
     * Construct the view of the navigation menu.
     */
    public abstract void prepareMenu(Context context);

    @Override
    public void addEntry(NavigationMenuEntry entry) {
        // Queued only; the menu shows the entry once a subclass applies the pending changes.
        navigationMenuUpdater.pendingChanges.add(new PendingEntryChange(entry, 1));
    }

    @Override
    public final void onItemSelected(Context context, String tag) {
        drawerEntryChanged.postValue(tag);
    }

    @Override
    public void removeEntry(NavigationMenuEntry entry) {
        navigationMenuUpdater.pendingChanges.add(new PendingEntryChange(entry, 2));
    }


    /**
     * Updates the menu to highlight the currently active entry.
     * It just sets the highlighting, no navigation is performed.
     * Used by the Listener.
     */
    public abstract void updateSelectedItem(String tag);

}
