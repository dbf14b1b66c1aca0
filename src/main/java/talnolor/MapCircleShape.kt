/*
 * Adapts a MapCircle into a MapShapeComponent by copying its geometry, colors, style and highlight
 * flag into properties at construction. Invalidation and removal go to a CircleRenderer built from
 * this instance.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.maps.MapCircle
import de.talnolor.maps.ShapeStyle
import de.talnolor.maps.marker.MapShapeComponent

class MapCircleShape(circle: MapCircle) : MapShapeComponent {

    override val id = null

    val center: GeoPoint = circle.center

    val radius: Float = circle.radius

    override var color: Int = circle.colorBg

    override var outlineColor: Int = circle.colorFg

    override var width: Float = circle.width

    override var zIndex: Float = circle.zIndex + 1005f

    override var hasOutline: Boolean = circle.highlight

    override var isVisible: Boolean = true

    override var style: ShapeStyle = circle.style

    override var outlineWidth: Float = 0f

    override var outlineZIndex: Float = 0f

    override fun markInvalid() = helper.markInvalid()

    override fun remove() = helper.remove()

    /**
     * Declared last so that every property above is initialized before this instance is handed to
     * CircleRenderer.
     */
    internal val helper = CircleRenderer(this)
}
