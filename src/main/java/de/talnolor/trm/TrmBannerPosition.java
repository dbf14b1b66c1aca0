/*
 * Enumerates the slots where a banner or popup can appear, each a screen name plus the slot TOP,
 * BOTTOM or POP. trmFormat turns a constant into a lowercase "screen:slot" string, and allValues
 * returns all 29 constants in declaration order.
 */
package de.talnolor.trm;

import java.util.Locale;

public enum TrmBannerPosition {

    CONNECTION_REQUEST_TOP,
    CONNECTION_REQUEST_BOTTOM,
    CONNECTION_REQUEST_POP,
    CONNECTION_OVERVIEW_TOP,
    CONNECTION_OVERVIEW_BOTTOM,
    CONNECTION_OVERVIEW_POP,
    CONNECTION_DETAILS_TOP,
    CONNECTION_DETAILS_BOTTOM,
    CONNECTION_DETAILS_POP,
    DEPARTURE_REQUEST_TOP,
    DEPARTURE_REQUEST_BOTTOM,
    DEPARTURE_REQUEST_POP,
    DEPARTURE_RESULTS_TOP,
    DEPARTURE_RESULTS_BOTTOM,
    DEPARTURE_RESULTS_POP,
    MOBILITY_MAP_TOP,
    MOBILITY_MAP_BOTTOM,
    /**
     * NAVIGATION_DRAWER has only TOP and BOTTOM; every other screen has all three slots.
     */
    MOBILITY_MAP_POP,
    NAVIGATION_DRAWER_TOP,
    NAVIGATION_DRAWER_BOTTOM,
    JOURNEY_DETAILS_TOP,
    JOURNEY_DETAILS_BOTTOM,
    JOURNEY_DETAILS_POP,
    LOCATION_DETAILS_TOP,
    LOCATION_DETAILS_BOTTOM,
    LOCATION_DETAILS_POP,
    HOME_TOP,
    HOME_BOTTOM,
    HOME_POP;

    /**
     * Splits the name at its last underscore, so multi-word screen names stay intact; for example,
     * CONNECTION_REQUEST_TOP becomes "connection_request:top". Every constant contains an
     * underscore, so the index is never -1.
     */
    public String trmFormat() {
        String str = toString();
        int ind = str.lastIndexOf('_');

        str = str.substring(0, ind) + ":" + str.substring(ind + 1);

        return str.toLowerCase(Locale.ROOT);
    }

    /**
     * Builds a new array on each call, so a caller changing it affects no other caller.
     */
    public static TrmBannerPosition[] allValues() {
        return new TrmBannerPosition[] {
                CONNECTION_REQUEST_TOP,
                CONNECTION_REQUEST_BOTTOM,
                CONNECTION_REQUEST_POP,
                CONNECTION_OVERVIEW_TOP,
                CONNECTION_OVERVIEW_BOTTOM,
                CONNECTION_OVERVIEW_POP,
                CONNECTION_DETAILS_TOP,
                CONNECTION_DETAILS_BOTTOM,
                CONNECTION_DETAILS_POP,
                DEPARTURE_REQUEST_TOP,
                DEPARTURE_REQUEST_BOTTOM,
                DEPARTURE_REQUEST_POP,
                DEPARTURE_RESULTS_TOP,
                DEPARTURE_RESULTS_BOTTOM,
                DEPARTURE_RESULTS_POP,
                MOBILITY_MAP_TOP,
                MOBILITY_MAP_BOTTOM,
                MOBILITY_MAP_POP,
                NAVIGATION_DRAWER_TOP,
                NAVIGATION_DRAWER_BOTTOM,
                JOURNEY_DETAILS_TOP,
                JOURNEY_DETAILS_BOTTOM,
                JOURNEY_DETAILS_POP,
                LOCATION_DETAILS_TOP,
                LOCATION_DETAILS_BOTTOM,
                LOCATION_DETAILS_POP,
                HOME_TOP,
                HOME_BOTTOM,
                HOME_POP
                };
    }
}
