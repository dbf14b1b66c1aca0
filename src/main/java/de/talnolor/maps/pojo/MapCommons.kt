/*
 * Holds shared map definitions in six lists (modes, layers, features, groups, bounding boxes),
 * each defaulting to empty when not supplied, with every element type serialized through its own
 * named serializer.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * The annotation on each element type picks the serializer for individual list items, while the
 * lists themselves use the standard list handling.
 */
@Serializable
data class MapCommons(
    val modes: List<@Serializable(with = MapModeSerializer::class) MapMode> = emptyList(),
    val haitiLayers: List<@Serializable(with = BaseHaitiLayerSerializer::class) BaseHaitiLayer> = emptyList(),
    val locationLayers: List<@Serializable(with = LocationLayerSerializer::class) LocationLayer> = emptyList(),
    val geoFeatures: List<@Serializable(with = GeoFeatureSerializer::class) GeoFeature> = emptyList(),
    val locationGroups: List<@Serializable(with = LocationGroupSerializer::class) LocationGroup> = emptyList(),
    val boundingBoxes: List<@Serializable(with = BoundingBoxSerializer::class) BoundingBox> = emptyList()
) {
    companion object {
        /**
         * Hands serializer lookup for MapCommons to reflectiveSerializer in de.talnolor.data.json.
         */
        fun serializer(): kotlinx.serialization.KSerializer<MapCommons> = de.talnolor.data.json.reflectiveSerializer()
    }
}
