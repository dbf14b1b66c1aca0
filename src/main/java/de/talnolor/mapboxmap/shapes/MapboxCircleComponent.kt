/*
 * Draws a MapCircle on a Mapbox map as one line layer that traces a polygon computed from the
 * circle, fed by its own GeoJSON source. build keeps the map and, once the style is ready, adds
 * the source and layer if they are not there yet. invalidate and removeFromMap remove both from
 * the style and drop the map reference, so a later build must be called again to redraw. Both ids
 * come from the circle's hashCode, so circles with equal hash codes share one source and layer.
 */
package de.talnolor.mapboxmap.shapes

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource

import de.talnolor.data.GeoPoint
import de.talnolor.mapboxmap.pxToDp
import de.talnolor.maps.MapCircle
import de.talnolor.maps.ShapeStyle
import de.talnolor.maps.marker.MapCircleComponent

import talnolor.CircleGeometry

internal class MapboxCircleComponent(private val circle: MapCircle, private val firstSymbolLayer: String) : MapCircleComponent {

    /**
     * The null checks in addToStyle and the removals in removeFromStyle both find the style
     * objects by these ids, so they must not change while the component is on a map.
     */
    private val sourceId: String = "CIRCLE_GEOJSON_SOURCE_ID${circle.hashCode()}"
    private val layerId: String = "talnolor-layer-CIRCLE_LAYER_ID${circle.hashCode()}"

    private var mapboxMap: MapboxMap? = null

    override val center: GeoPoint = circle.center

    override val colorBg: Int = circle.colorBg

    override val radius: Float = circle.radius

    override val style: ShapeStyle = circle.style

    override val id: String = layerId

    private val visible: Boolean = true

    override val outlineColor: Int = circle.colorFg

    override val width: Float = circle.width

    /**
     * Used only as the layer's lineSortKey, which orders features within this one layer.
     */
    override val zIndex: Float = circle.zIndex + 1005f

    override val hasOutline: Boolean = circle.highlight

    fun build(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        mapboxMap.getStyle { addToStyle(it) }
    }

    override fun invalidate() {
        removeFromMap()
    }

    override fun removeFromMap() {
        // Does nothing if build was never called. After removal the map is forgotten, so a second
        // call is a no-op.
        mapboxMap?.getStyle { removeFromStyle(it) }
        mapboxMap = null
    }


    private fun addToStyle(style: Style) {
        // The center goes in as longitude first, which is GeoJSON order, and the radius is passed
        // with the unit string meters.
        val polygon = CircleGeometry.circle(
            Point.fromLngLat(center.longitude, center.latitude),
            radius.toDouble(),
            360,
            "meters"
        )

        // On a repeated build the existing source is kept with the geometry it was first created
        // with, even if the circle has changed since.
        if (style.getSource(sourceId) == null) {
            style.addSource(GeoJsonSource.Builder(sourceId).feature(Feature.fromGeometry(polygon)).build())
        }

        if (style.getLayer(layerId) == null) {
            lineLayer(layerId = layerId, sourceId = sourceId) {
                lineSortKey(zIndex.toDouble())
                lineJoin(LineJoin.ROUND)
                // Dash lengths are in multiples of the line width, so 2.0, 2.0 gives dashes and
                // gaps each two widths long. With a round cap, 0.1 gives dots. Any other style
                // draws a solid line with the default cap.
                when (circle.style) {
                    ShapeStyle.DASHED_STROKED -> {
                        lineDasharray(listOf(2.0, 2.0))
                        lineCap(LineCap.SQUARE)
                    }
                    ShapeStyle.RMV_DASHED_ROUNDED -> {
                        lineDasharray(listOf(2.0, 2.0))
                        lineCap(LineCap.ROUND)
                    }
                    ShapeStyle.DOTTED_STROKED -> {
                        lineDasharray(listOf(0.1, 2.0))
                        lineCap(LineCap.ROUND)
                    }
                    ShapeStyle.SOLID_STROKED -> {
                        lineCap(LineCap.BUTT)
                    }
                    else -> {
                        // do nothing
                    }
                }
                // The width is converted with pxToDp, and the stroke uses colorBg, not
                // outlineColor.
                lineWidth(pxToDp(width))
                lineColor(colorBg)
            }.also {
                // Placed below the first symbol layer so that map labels stay on top of the
                // circle.
                style.addLayerBelow(it, firstSymbolLayer)
            }
        }
    }

    /**
     * The layer goes before the source because Mapbox will not remove a source that a layer still
     * uses.
     */
    private fun removeFromStyle(style: Style) {
        style.removeStyleLayer(layerId)
        style.removeStyleSource(sourceId)
    }

}
