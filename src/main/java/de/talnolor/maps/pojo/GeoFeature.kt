package de.talnolor.maps.pojo

import de.talnolor.data.GeoFeatureType

/**
 * A geo feature of the map configuration (a service, station or traffic area) that the map requests from the server:
 * by its [featureId] on newer servers, else by its [query], of [provider]'s areas, filtered by the JSON
 * [locationFilter]. A feature given only by its id refers to one of the common features (see
 * [GeoFeatureSerializer]).
 */
@kotlinx.serialization.Serializable(with = GeoFeatureSerializer::class)
data class GeoFeature(
    val id: String,
    val featureId: String? = null,
    val query: String? = null,
    val provider: String = "",
    val locationFilter: String? = null,
    val type: GeoFeatureType = GeoFeatureType.SERVICE_AREA,
)
