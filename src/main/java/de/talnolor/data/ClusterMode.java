package de.talnolor.data;

/**
 * Defines which stops and stations are to be shown in content list & map
 */
public enum ClusterMode {

    /**
     * Always show every stop and station
     */
    OFF,

    /**
     * Show all stops, but no stations (= clustered stops)
     */
    ALL,

    /**
     * Show stations, but only key stops that are not within a station (= clustered stops)
     */
    KEY;

    /**
     * @return All values
     */
    public static final ClusterMode[] getAllModes() {
        // Builds a new array on each call, in declaration order, so callers may change it without
        // affecting others.
        return new ClusterMode[]{
                OFF,
                ALL,
                KEY
        };
    }

}
