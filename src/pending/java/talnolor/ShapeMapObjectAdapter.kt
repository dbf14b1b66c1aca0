/*
 * Adapts a LineShape for drawing on a map. build adds the main polyline and, when hasOutline is
 * set, a second outline polyline, storing each back on the shape; the other overrides forward to
 * the shape.
 */
package talnolor

import android.content.Context
import de.talnolor.maps.marker.MapShapeComponent

class ShapeMapObjectAdapter(private val mapObjectComponent: LineShape) :
    MapShapeWrapperBase(mapObjectComponent) {
    override fun build(context: Context, mapObject: Any) {
        // Any other map type makes this cast throw ClassCastException.
        val map = mapObject as MapInstance
        with(mapObjectComponent) {
            // Because of the null checks, a repeated build call does not add polylines that
            // already exist.
            if (polyline == null) {
                val options =
                    PolylineSpec().color(color).points(polylinePoints).width(width)
                        .zIndex(zIndex).visible(isVisible)
                // The style is converted by ShapePathEffects only when non-null; otherwise null is
                // passed as the path effect.
                polyline = map.addPolyline(options.pathEffect(style?.let {
                    ShapePathEffects.fromStyle(
                        it
                    )
                }))
            }
            if (outlinePolyline == null && hasOutline) {
                // The outline shares the points and visibility but uses its own color, width and
                // zIndex.
                val outlineOptions =
                    PolylineSpec().color(outlineColor).points(polylinePoints)
                        .width(outlineWidth)
                        .zIndex(outlineZIndex).visible(isVisible)
                outlinePolyline = map.addPolyline(outlineOptions)
            }
        }
    }

    override fun getMapObjectComponent(): MapShapeComponent {
        return mapObjectComponent
    }

    override fun markInvalid() {
        mapObjectComponent.markInvalid()
    }

    override fun remove() {
        mapObjectComponent.remove()
    }
}
