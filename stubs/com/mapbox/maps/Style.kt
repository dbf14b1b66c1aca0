// Stand-in for the Mapbox maps SDK's com.mapbox.maps.Style (the Mapbox maps SDK is not served here):
// keeps the layers (bottom to top), sources and images the app gives it; it renders nothing.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class StyleObjectInfo(val id: String, val type: String)

class Style internal constructor(val styleURI: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    /** Bottom to top, as the SDK lists them. */
    internal val layers = ArrayList<Layer>()
    internal val sources = LinkedHashMap<String, Source>()
    internal val images = HashMap<String, Bitmap>()

    val styleLayers: List<StyleObjectInfo>
        get() = layers.map { StyleObjectInfo(it.layerId, it.layerType) }

    fun styleLayerExists(layerId: String): Boolean = layers.any { it.layerId == layerId }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun addImage(imageId: String, bitmap: Bitmap): Expected<String, Unit> {
        images[imageId] = bitmap
        return Expected.ofValue(Unit)
    }

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    fun removeStyleImage(imageId: String): Expected<String, Unit> =
        if (images.remove(imageId) != null) Expected.ofValue(Unit)
        else Expected.ofError("Image '$imageId' is not present in style.")

    fun removeStyleLayer(layerId: String): Expected<String, Unit> =
        if (layers.removeAll { it.layerId == layerId }) Expected.ofValue(Unit)
        else Expected.ofError("Layer '$layerId' is not present in style.")

    /**
     * Like the SDK, a source that a layer still uses is not removed.
     */
    fun removeStyleSource(sourceId: String): Expected<String, Unit> = when {
        !sources.containsKey(sourceId) -> Expected.ofError("Source '$sourceId' is not present in style.")
        layers.any { it.sourceId == sourceId } -> Expected.ofError("Source '$sourceId' is in use, cannot remove.")
        else -> {
            sources.remove(sourceId)
            Expected.ofValue(Unit)
        }
    }

    internal fun insertLayer(layer: Layer, index: Int): Expected<String, Unit> {
        if (styleLayerExists(layer.layerId)) return Expected.ofError("Layer ${layer.layerId} already exists")
        if (index < 0 || index > layers.size) return Expected.ofError("Layer index is out of bounds: $index")
        layers.add(index, layer)
        return Expected.ofValue(Unit)
    }

    companion object {
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11"
    }
}
