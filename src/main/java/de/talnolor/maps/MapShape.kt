package de.talnolor.maps

/**
 * A shape drawn on the map (a line or a circle): its colours, stroke width and style, drawing order and
 * whether it is highlighted.
 */
interface MapShape {
    /** The fill or main colour (a ColorInt). */
    val colorBg: Int

    /** The outline colour (a ColorInt); fully transparent for none. */
    val colorFg: Int

    var width: Float

    var style: ShapeStyle

    var zIndex: Int

    var highlight: Boolean
}
