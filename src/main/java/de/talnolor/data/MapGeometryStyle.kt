package de.talnolor.data

/**
 * Holds style information for a map geometry. For each style property, a default value might be available.
 */
interface MapGeometryStyle {
    /**
     * The stroke color for the map geometry or null to use a default value (if available).
     */
    val strokeColor: Int?

    /**
     * The stroke opacity for the map geometry or null to use a default value (if available).
     */
    val strokeOpacity: Double?

    /**
     * The stroke width or null to use a default value (if available).
     */
    val strokeWidth: Int?

    /**
     * The fill color for the map geometry or null to use a default value (if available).
     */
    val fillColor: Int?

    /**
     * The fill opacity for the map geometry or null to use a default value (if available).
     */
    val fillOpacity: Double?

    /**
     * The z index (foreground/background layer) for the map geometry or null to use a default value (if available).
     */
    val zIndex: Int?

    /**
     * A drawable resource name that can be used if any symbol is to be rendered for this map geometry or null if
     * the default is to be used or if there is no icon to be rendered.
     */
    val iconResName: String?
}
