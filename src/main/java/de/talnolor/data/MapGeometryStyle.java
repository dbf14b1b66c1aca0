package de.talnolor.data;

/**
 * Holds style information for a map geometry. For each style property, a default value might be available.
 */
public interface MapGeometryStyle {
    /**
     * @return The stroke color for the map geometry or null to use a default value (if available).
     */
    Integer getStrokeColor();

    /**
     * @return The stroke opacity for the map geometry or null to use a default value (if available).
     */
    Double getStrokeOpacity();

    /**
     * @return The stroke width or null to use a default value (if available).
     */
    Integer getStrokeWidth();

    /**
     * @return The fill color for the map geometry or null to use a default value (if available).
     */
    Integer getFillColor();

    /**
     * @return The fill opacity for the map geometry or null to use a default value (if available).
     */
    Double getFillOpacity();

    /**
     * @return The z index (foreground/background layer) for the map geometry or null to use a default value (if available).
     */
    Integer getZIndex();

    /**
     * @return A drawable resource name that can be used if any symbol is to be rendered for this map geometry or null if
     * the default is to be used or if there is no icon to be rendered.
     */
    String getIconResName();
}
