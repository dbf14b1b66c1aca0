package de.talnolor.maps.marker

import de.talnolor.data.GeoPoint

/**
 * A circle as a map component draws it. A circle has no outline of its own: its colour is its
 * background colour, and invalidating or removing it takes it off the map.
 */
interface MapCircleComponent : MapShapeComponent {
    val center: GeoPoint
    val colorBg: Int
    val radius: Float

    fun invalidate()

    fun removeFromMap()

    override val color: Int get() = colorBg
    override val outlineWidth: Float get() = 0f
    override val outlineZIndex: Float get() = zIndex
    override val isVisible: Boolean get() = true

    override fun markInvalid() = invalidate()

    override fun remove() = removeFromMap()
}
