@file:JvmName("MapboxMapGeometryKt")

package de.talnolor.mapboxmap.geojson

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import de.talnolor.data.MapGeometry

/**
 * A null id keeps the existing id; missing properties become an empty JsonObject.
 */
fun Feature.withId(id: String?) = Feature.fromGeometry(geometry(), properties() ?: JsonObject(), id ?: id(), bbox())

/**
 * Extension for [FeatureCollection] which assigns IDs to the features within the feature collection.
 */
fun FeatureCollection.withFeatureIds(prefix: String): FeatureCollection = FeatureCollection.fromFeatures(
    features()?.mapIndexed { index, feature -> feature.withId("$prefix-feature-$index") } ?: emptyList(),
    bbox()
)

/**
 * E.g. type "line" with hash 42 gives "talnolor-layer-geojson-line-42".
 */
fun layerId(geometry: MapGeometry, type: String) = "talnolor-layer-geojson-$type-${geometry.hashCode()}"

fun sourceId(geometry: MapGeometry) = "talnolor-source-geojson-${geometry.hashCode()}"
