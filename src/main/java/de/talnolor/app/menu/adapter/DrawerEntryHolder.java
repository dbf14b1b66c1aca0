package de.talnolor.app.menu.adapter;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the side drawer's entries for the whole app, so every drawer shows the same ones; the configured entries
 * are merged in once.
 */
public class DrawerEntryHolder {

    private static final DrawerEntryHolder instance = new DrawerEntryHolder();

    private List<NavigationMenuEntry> entries = new ArrayList<>();
    private boolean hasConfigEntries = false;

    public static DrawerEntryHolder getInstance() {
        return instance;
    }

    /**
     * A copy of the entries, in their order.
     */
    public synchronized List<NavigationMenuEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    public synchronized void setEntries(List<NavigationMenuEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public synchronized boolean hasConfigEntries() {
        return hasConfigEntries;
    }

    public synchronized void setHasConfigEntries(boolean hasConfigEntries) {
        this.hasConfigEntries = hasConfigEntries;
    }
}
