package de.talnolor.maps.marker

import de.talnolor.maps.ShapeStyle

/**
 * A shape (line or circle) as a map component draws it: its look and its drawing order, and the calls that
 * take it off the map.
 */
interface MapShapeComponent {
    val id: String?
    val color: Int
    val outlineColor: Int
    val width: Float
    val zIndex: Float
    val hasOutline: Boolean
    val isVisible: Boolean
    val style: ShapeStyle
    val outlineWidth: Float
    val outlineZIndex: Float

    fun markInvalid()

    fun remove()
}
