package de.talnolor.data;

public enum MapMarkerOverlayMode {

    /**
     * Do not show any icons
     */
    NONE,

    /**
     * Show all the arrivals/departures while scrolling the content list
     */
    PROD;

    /**
     * @return All values
     */
    public static final MapMarkerOverlayMode[] getAllModes() {
        // New array on each call. It must list every constant, in declaration order.
        return new MapMarkerOverlayMode[]{
                NONE,
                PROD
        };
    }

}
