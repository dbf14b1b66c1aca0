// Stand-in for the Mapbox maps SDK's generated layer types and their DSL
// (com.mapbox.maps.extension.style.layers.generated; the Mapbox maps SDK is not served here): each setter
// keeps its value under the style-spec property name.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

/**
 * Setters only record their value in properties, while the SDK's layers also pass each value to
 * the map once the layer is in a style. lineColor there turns the Int into an rgba color string;
 * here it stays an Int. RasterLayer has no raster properties here.
 */
class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val layerType: String get() = "line"

    fun lineSortKey(lineSortKey: Double) = apply { properties["line-sort-key"] = lineSortKey }
    fun lineJoin(lineJoin: LineJoin) = apply { properties["line-join"] = lineJoin }
    fun lineCap(lineCap: LineCap) = apply { properties["line-cap"] = lineCap }
    fun lineDasharray(lineDasharray: List<Double>) = apply { properties["line-dasharray"] = lineDasharray }
    fun lineWidth(lineWidth: Double) = apply { properties["line-width"] = lineWidth }
    fun lineColor(lineColor: Int) = apply { properties["line-color"] = lineColor }
    fun lineOpacity(lineOpacity: Double) = apply { properties["line-opacity"] = lineOpacity }
}

class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val layerType: String get() = "fill"

    fun fillColor(fillColor: Int) = apply { properties["fill-color"] = fillColor }
    fun fillOpacity(fillOpacity: Double) = apply { properties["fill-opacity"] = fillOpacity }
    fun fillSortKey(fillSortKey: Double) = apply { properties["fill-sort-key"] = fillSortKey }
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val layerType: String get() = "symbol"

    fun symbolSortKey(symbolSortKey: Double) = apply { properties["symbol-sort-key"] = symbolSortKey }
    fun iconImage(iconImage: String) = apply { properties["icon-image"] = iconImage }
    fun iconAllowOverlap(iconAllowOverlap: Boolean) = apply { properties["icon-allow-overlap"] = iconAllowOverlap }
    fun textAllowOverlap(textAllowOverlap: Boolean) = apply { properties["text-allow-overlap"] = textAllowOverlap }
}

class RasterLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    override val layerType: String get() = "raster"
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)

fun fillLayer(layerId: String, sourceId: String, block: FillLayer.() -> Unit): FillLayer =
    FillLayer(layerId, sourceId).apply(block)

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
