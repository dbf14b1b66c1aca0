/*
 * Describes a circle shape of a given radius around a GeoPoint; its foreground colour is always 0.
 */
package de.talnolor.maps

import androidx.annotation.ColorInt
import de.talnolor.data.GeoPoint

data class MapCircle(
    val center: GeoPoint,
    val radius: Float,
    override val colorBg: Int,
    override var width: Float,
    override var style: ShapeStyle = ShapeStyle.DASHED_STROKED,
    override var zIndex: Int = 0,
    override var highlight: Boolean = false,
) : MapShape {

    @get:ColorInt
    override val colorFg: Int
        get() = 0
}
