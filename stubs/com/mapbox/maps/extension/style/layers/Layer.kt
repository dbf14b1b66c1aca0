// Stand-in for the Mapbox maps SDK's style layers (com.mapbox.maps.extension.style.layers; the Mapbox maps
// SDK is not served here): a layer keeps its id, source, zoom range, filter and the properties set on it.
package com.mapbox.maps.extension.style.layers

import com.mapbox.bindgen.Expected
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression

abstract class Layer(val layerId: String, val sourceId: String?) {
    abstract val layerType: String

    /** Property name (as in the style spec) to value. */
    val properties = LinkedHashMap<String, Any?>()

    var filter: Expression? = null
        private set

    fun filter(filter: Expression) = apply { this.filter = filter }

    fun minZoom(minZoom: Double): Layer = apply { properties["minzoom"] = minZoom }

    fun maxZoom(maxZoom: Double): Layer = apply { properties["maxzoom"] = maxZoom }
}

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

/** Adds the layer on top. */
fun Style.addLayer(layer: Layer): Expected<String, Unit> = insertLayer(layer, layers.size)

fun Style.addLayerAt(layer: Layer, index: Int?): Expected<String, Unit> = insertLayer(layer, index ?: layers.size)

/** Adds the layer right below [below], or on top when [below] is null. */
fun Style.addLayerBelow(layer: Layer, below: String?): Expected<String, Unit> {
    if (below == null) return addLayer(layer)
    val index = layers.indexOfFirst { it.layerId == below }
    return if (index < 0) Expected.ofError("Could not find layer $below") else insertLayer(layer, index)
}

fun Style.addLayerAbove(layer: Layer, above: String?): Expected<String, Unit> {
    if (above == null) return addLayer(layer)
    val index = layers.indexOfFirst { it.layerId == above }
    return if (index < 0) Expected.ofError("Could not find layer $above") else insertLayer(layer, index + 1)
}
