package talnolor

/** A row of the location search that is no location but an action: its [type], its text and its icon. */
class LocationSearchAction(@JvmField val type: Type, @JvmField val title: String, @JvmField val iconRes: Int) {
    enum class Type {
        /** Searches from the device's current position. */
        CURRENT_POS,
        /** The stations near the current position. */
        SEARCH_NEARBY,
        /** The points of interest near the current position. */
        POI_NEARBY,
        /** Reads the location's name with the camera. */
        CAMERA,
    }
}
