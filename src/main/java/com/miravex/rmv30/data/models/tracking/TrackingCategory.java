/*
 * Six tracking categories, each holding the name text that getCategoryName returns.
 */
package com.miravex.rmv30.data.models.tracking;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TrackingCategory {
    MORE("More"),
    TICKETING("Ticketing"),
    LOGIN("Login"),
    FAVOURITES("Favourites"),
    MY_TICKETS("My Tickets"),
    APP_STATUS("App Status");

    /**
     * Spaced, capitalised text rather than the constant name, e.g. MY_TICKETS yields "My Tickets".
     */
    private final String categoryName;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    TrackingCategory(String categoryName) {
        this.categoryName = categoryName;
    }

    public final String getCategoryName() {
        return categoryName;
    }

}
