/*
 * Draws a MapLine as two line layers over one GeoJSON LineString source: a main layer in colorFg
 * and an outline layer in colorBg directly beneath it, both below firstSymbolLayer. attachToMap
 * keeps the map and adds the missing pieces once the style is ready. markInvalid and remove delete
 * both layers and the source, then drop the map. The drawn widths and colors are read from line
 * when the layers are built, while the sort keys come from zIndex and outlineZIndex.
 */
package de.talnolor.mapboxmap.shapes

import android.content.Context

import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource

import de.talnolor.mapboxmap.R
import de.talnolor.mapboxmap.pxToDp
import de.talnolor.maps.MapLine
import de.talnolor.maps.ShapeStyle
import de.talnolor.maps.marker.MapShapeComponent

internal class MapboxLineComponent(val line: MapLine, private val firstSymbolLayer: String) : MapShapeComponent {

    /**
     * These three ids are derived from the line's hashCode and are looked up again on every add
     * and remove.
     */
    private val sourceId: String = "source-id-${line.hashCode()}"
    private val layerId: String = "talnolor-layer-line-layer-id-${line.hashCode()}"
    private val outlineLayerId: String = "talnolor-layer-bg-line-layer-id-${line.hashCode()}"

    private var mapboxMap: MapboxMap? = null

    override var color: Int = line.colorBg

    override var hasOutline: Boolean = line.highlight

    override val id: String = layerId

    override var outlineColor: Int = line.colorFg

    /**
     * addToStyle uses a local value from resources that shadows this property, so this property
     * does not set the drawn outline width.
     */
    override var outlineWidth: Float = 0f

    /**
     * Equal to zIndex, so both layers get the same sort key.
     */
    override var outlineZIndex: Float = line.zIndex + 1000f

    override var style: ShapeStyle = line.style

    override var isVisible: Boolean = true

    override var width: Float = line.width

    override var zIndex: Float = line.zIndex + 1000f


    fun attachToMap(context: Context, mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        mapboxMap.getStyle{ addToStyle(context, it) }
    }

    override fun markInvalid() {
        remove()
    }

    override fun remove() {
        mapboxMap?.getStyle { removeFromStyle(it) }
        mapboxMap = null
    }

    private fun addToStyle(context: Context, style: Style) {
        // Example: a width of 4 is used as is. A width of 0 with highlight set takes the highlight
        // dimension, and otherwise the route dimension. getDimension returns pixels, and pxToDp
        // converts them later.
        val lineWidth = when {
            line.width > 0 -> line.width
            line.highlight -> context.resources.getDimension(R.dimen.haf_map_route_highlight_width)
            else -> context.resources.getDimension(R.dimen.haf_map_route_width)
        }

        val outlineWidth = context.resources.getDimension(R.dimen.haf_map_route_background_width)

        if (style.getSource(sourceId) == null) {
            style.addSource(
                GeoJsonSource.Builder(sourceId).feature(lineToFeature(line)).build()
            )
        }

        if (style.getLayer(layerId) == null) {
            generateLineLayer(
                layerId,
                width = pxToDp(lineWidth),
                color = line.colorFg,
                sortKey = zIndex.toDouble()
            ).also {
                style.addLayerBelow(it, firstSymbolLayer)
            }
        }

        // This step must come after the main layer because the outline is positioned below
        // layerId.
        if (style.getLayer(outlineLayerId) == null) {
            generateLineLayer(
                outlineLayerId,
                width = pxToDp(outlineWidth),
                color = line.colorBg,
                sortKey = outlineZIndex.toDouble()
            ).also {
                // Placed directly under the main layer, so the wider outline shows as a border
                // around the line.
                style.addLayerBelow(it, layerId)
            }
        }
    }

    /**
     * Layers are removed before the source they use, since a source still in use cannot be
     * removed.
     */
    private fun removeFromStyle(style: Style) {
        style.removeStyleLayer(layerId)
        style.removeStyleLayer(outlineLayerId)
        style.removeStyleSource(sourceId)
    }

    /**
     * Both layers are built here, so the outline gets the same dash pattern and cap as the main
     * line.
     */
    private fun generateLineLayer(
        id: String,
        width: Double,
        color: Int,
        sortKey: Double
    ): LineLayer {
        return lineLayer(id, sourceId) {
            lineJoin(LineJoin.ROUND)
            lineWidth(width)
            lineColor(color)
            lineSortKey(sortKey)
            when (line.style) {
                ShapeStyle.DASHED_STROKED -> {
                    // Dashes one line-width long with gaps of three widths. The circle component
                    // uses 2.0, 2.0 for this style instead.
                    lineDasharray(listOf(1.0, 3.0))
                    lineCap(LineCap.SQUARE)
                }
                ShapeStyle.DOTTED_STROKED -> {
                    lineDasharray(listOf(0.1, 2.0))
                    lineCap(LineCap.ROUND)
                }
                ShapeStyle.SOLID_STROKED -> {
                    lineCap(LineCap.BUTT)
                }
                ShapeStyle.RMV_DASHED_ROUNDED -> {
                    lineDasharray(listOf(2.0, 2.0))
                    lineCap(LineCap.ROUND)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    private fun lineToFeature(line: MapLine): Feature {
        // Points go in as longitude, latitude, which is GeoJSON order. The vertex order follows
        // lineAsList.
        val points = line.lineAsList.map { Point.fromLngLat(it.longitude, it.latitude) }
        val lineString = LineString.fromLngLats(points)
        return Feature.fromGeometry(lineString)
    }

}
