/*
 * Holds a group of location layers under a required id, with an optional url.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through the named custom serializer, not the generated one.
 */
@Serializable(with = LocationGroupSerializer::class)
data class LocationGroup(
    val url: String? = null,
    var locationLayer: List<LocationLayer> = emptyList(),
    val id: String,
    val useGeoFeatureRequest: Boolean = false,
)
