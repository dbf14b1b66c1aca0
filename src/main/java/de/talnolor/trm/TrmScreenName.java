/*
 * Lists the screens by name; these are the banner-position prefixes without their TOP, BOTTOM or
 * POP slot.
 */
package de.talnolor.trm;

public enum TrmScreenName {

    CONNECTION_REQUEST,
    CONNECTION_OVERVIEW,
    CONNECTION_DETAILS,
    DEPARTURE_REQUEST,
    DEPARTURE_RESULTS,
    MOBILITY_MAP,
    JOURNEY_DETAILS,
    LOCATION_DETAILS,
    HOME;

    /**
     * Builds a new array on each call, in declaration order, so callers can change it freely.
     */
    public static TrmScreenName[] allValues() {
        return new TrmScreenName[] {
                CONNECTION_REQUEST,
                CONNECTION_OVERVIEW,
                CONNECTION_DETAILS,
                DEPARTURE_REQUEST,
                DEPARTURE_RESULTS,
                MOBILITY_MAP,
                JOURNEY_DETAILS,
                LOCATION_DETAILS,
                HOME
                };
    }
}
