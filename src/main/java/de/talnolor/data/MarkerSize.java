package de.talnolor.data;

/**
 * Size of the map markers.
 * <ul>
 *     <li>{@link #DOT} .. Just a bullet point</li>
 *     <li>{@link #SMALL} .. Show name of station, but only a small dot if type of station</li>
 *     <li>{@link #NORMAL} .. Show name of station and icon for station type</li>
 * </ul>
 */
public enum MarkerSize {

    /**
     * Just show a dot marker
     */
    DOT,

    /**
     * Show station name but only a small dot icon.
     */
    SMALL,

    /**
     * Show the marker and label as usual
     */
    NORMAL,

    /**
     * Show a larger marker and label
     */
    LARGE,

    /**
     * Do not show any marker or label
     */
    HIDDEN;

    /**
     * @return All values
     */
    public static final MarkerSize[] getAllSizes() {
        // Lists all five constants, including LARGE and HIDDEN, which the class summary omits. A
        // new array is built on each call.
        return new MarkerSize[]{
                DOT,
                SMALL,
                NORMAL,
                LARGE,
                HIDDEN
        };
    }

}
