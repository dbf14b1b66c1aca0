/*
 * Turns one MapGeometry's GeoJSON into a Mapbox GeoJsonSource plus at most one fill, one symbol
 * and one line layer, and adds them to or removes them from a Style. Construction parses the
 * GeoJSON and gives each feature an ID built from the geometry's hash code and its index. The init
 * block then builds layers from the first feature of each geometry type, and each layer is
 * filtered by geometry type. addToStyle calls removeFromStyle first, so a repeated call replaces
 * rather than duplicates. Source and layer IDs come from the hash code, so geometries with equal
 * hash codes share IDs.
 */
package de.talnolor.mapboxmap.geojson

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.any
import com.mapbox.maps.extension.style.expressions.dsl.generated.eq
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import de.talnolor.data.MapGeometry
import de.talnolor.mapboxmap.intPxToDp

/**
 * Wrapper class for Talnolor MapGeometry to be rendered on the map.
 *
 * Using this class you can display points, lines and polygons provided in GeoJSON format.
 * The layers are identified using the hashCode of the MapGeometry.
 *
 */
class MapboxMapGeometry(private val mapGeometry: MapGeometry) {
    /**
     * Prefix for feature IDs; sourceId and layerId use the same hash code, so all IDs of one
     * geometry line up.
     */
    private val geometryId = mapGeometry.hashCode().toString()

    /**
     * Recomputed from layers on every read.
     */
    val layerIds get() = layers.map { it.layerId }

    /**
     * Features are renamed by position, e.g. "<hash>-feature-0", "<hash>-feature-1"; any ID a
     * feature already had is replaced.
     */
    private val featureCollection = FeatureCollection.fromJson(mapGeometry.geoJson.toString()).withFeatureIds(geometryId)

    private val source = GeoJsonSource.Builder(sourceId(mapGeometry))
        .featureCollection(featureCollection)
        .build()

    /**
     * Filled only by the init block, which runs after these initializers because it is declared
     * below them.
     */
    private val layers = ArrayList<Layer>()

    /**
     * Holds one representative feature per geometry type, not every feature in the collection.
     */
    private val features = ArrayList<Feature>()

    fun addToStyle(style: Style, index: Int) {
        // Removing first means a repeated call replaces the existing source and layers instead of
        // adding IDs the style already has.
        removeFromStyle(style)

        if (layers.isNotEmpty()) {
            // Only add the source if at least one layer is added
            style.addSource(source)

            // Every layer is inserted at the same index, so each later one goes below the earlier
            // ones; the last layer in the list ends up lowest.
            for (layer in layers) {
                style.addLayerAt(layer, index)
            }
        }
    }

    fun containsFeatures(someFeatures: List<Feature>): Boolean {
        val featureIds = features.map { feature -> feature.id() }
        // True if any given feature's ID matches one of the representative features' IDs; an empty
        // list gives false, and features outside that set never match.
        return someFeatures.map { it.id() }.firstOrNull { featureIds.contains(it) } != null
    }

    fun hasLayer(layerId: String) = layers.any { it.layerId == layerId }

    fun removeFromStyle(style: Style) {
        // Layers go before the source because they reference it; each is checked first, so calling
        // this when nothing was added does nothing.
        for (layer in layers) {
            if (style.getLayer(layer.layerId) != null) {
                style.removeStyleLayer(layer.layerId)
            }
        }
        if (style.getSource(source.sourceId) != null) {
            style.removeStyleSource(source.sourceId)
        }
    }

    /**
     * Read once from the MapGeometry at construction.
     */
    val zIndex = mapGeometry.zIndex

    init {
        // distinctBy keeps the first feature of each geometry type, and reversed flips that order.
        // For example, features Point a, Point b, LineString c and Polygon d become d, c, a.
        featureCollection.features()
            ?.distinctBy { it.geometry()?.type() }
            ?.reversed()
            ?.let { distinctFeatures ->
                for (feature in distinctFeatures) {
                    features.add(feature)

                    val geometryType = feature.geometry()?.type()

                    // Paint values come from this one feature's properties only, so other features
                    // of the same type do not change the layer's look.
                    val talnolorStyle = feature.properties()?.let { TalnolorGeojsonStyle(it) }

                    val createdLayer: Layer? = when (geometryType) {
                        "MultiPolygon", "Polygon" -> {
                            // only the first polygon gets displayed
                            if (!layers.any { it is FillLayer }) {
                                // A Polygon and a MultiPolygon both survive distinctBy, but the
                                // FillLayer check keeps only the first; its filter still draws
                                // both types.
                                fillLayer(layerId(mapGeometry, "polygon"), source.sourceId) {
                                    talnolorStyle?.fillColor?.let { fillColor(it) }
                                    talnolorStyle?.fillOpacity?.let { fillOpacity(it) }
                                    // z-index becomes a sort key, which orders features within
                                    // this layer, not layers against each other.
                                    talnolorStyle?.zIndex?.let { fillSortKey(it.toDouble()) }
                                    // only display polygons or multipolygons
                                    filter(any { eq { literal("\$type"); literal("Polygon") }; eq { literal("\$type"); literal("MultiPolygon") } })
                                }
                            } else null
                        }
                        "Point" -> {
                            // The icon comes from the MapGeometry's iconResName, not from the
                            // GeoJSON properties.
                            symbolLayer(layerId(mapGeometry, "point"), source.sourceId) {
                                talnolorStyle?.zIndex?.let { symbolSortKey(it.toDouble()) }
                                mapGeometry.iconResName?.let { iconImage(it) }
                                iconAllowOverlap(true)
                                // only display points
                                filter(eq { literal("\$type"); literal("Point") })
                            }
                        }
                        "LineString" -> {
                            lineLayer(layerId(mapGeometry, "line"), source.sourceId) {
                                // stroke-width is read as an integer and passed through intPxToDp
                                // before becoming the line width.
                                talnolorStyle?.strokeWidth?.let { lineWidth(intPxToDp(it).toDouble()) }
                                talnolorStyle?.strokeColor?.let { lineColor(it) }
                                talnolorStyle?.strokeOpacity?.let { lineOpacity(it) }
                                talnolorStyle?.zIndex?.let { lineSortKey(it.toDouble()) }
                                // only display lines
                                filter(eq { literal("\$type"); literal("LineString") })
                            }
                        }
                        else -> {
                            // Other types, such as MultiPoint or MultiLineString, get no layer,
                            // but their representative feature is still kept in features.
                            null
                        }
                    }

                    createdLayer?.let { layers.add(it) }
                }
            }
    }
}
