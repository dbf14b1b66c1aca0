// Stand-in for the Mapbox maps SDK's generated sources (com.mapbox.maps.extension.style.sources.generated;
// the Mapbox maps SDK is not served here).
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.TileSet

/**
 * The features are kept as Feature objects that other code reads back at once. The SDK instead
 * turns the data into GeoJSON and hands it to the map.
 */
class GeoJsonSource private constructor(sourceId: String, features: List<Feature>) : Source(sourceId) {
    var features: List<Feature> = features
        internal set

    class Builder(private val sourceId: String) {
        private var features: List<Feature> = emptyList()

        fun feature(feature: Feature) = apply { features = listOf(feature) }
        fun featureCollection(featureCollection: FeatureCollection) = apply {
            features = featureCollection.features().orEmpty()
        }
        fun build() = GeoJsonSource(sourceId, features)
    }
}

class RasterSource private constructor(
    sourceId: String,
    val tileSet: TileSet?,
    val tileSize: Long?,
    val minzoom: Long?,
    val maxzoom: Long?
) : Source(sourceId) {

    class Builder(private val sourceId: String) {
        private var tileSet: TileSet? = null
        private var tileSize: Long? = null
        private var minzoom: Long? = null
        private var maxzoom: Long? = null

        fun tileSet(tileSet: TileSet) = apply { this.tileSet = tileSet }
        fun tileSize(tileSize: Long) = apply { this.tileSize = tileSize }
        fun minzoom(minzoom: Long) = apply { this.minzoom = minzoom }
        fun maxzoom(maxzoom: Long) = apply { this.maxzoom = maxzoom }
        fun build() = RasterSource(sourceId, tileSet, tileSize, minzoom, maxzoom)
    }
}
