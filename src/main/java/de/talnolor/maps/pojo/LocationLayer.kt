package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * A layer of map locations (stops of some products or POIs of some categories) that a quick selection item switches
 * on. A layer read with only its id stands for one of the common layers of the map configuration (see
 * LocationLayerSerializer).
 */
@Serializable(with = LocationLayerSerializer::class)
data class LocationLayer(
    val id: String,
    val nameKey: String? = null,
    val productMask: Int? = null,
    val poiCategory: List<String> = emptyList(),
    val haitiKey: String? = null,
    override var minZoomlevel: Int? = null,
    override var maxZoomlevel: Int? = null,
    /** The layer's label where it has no [nameKey]. */
    val name: String? = null,
    /** The name of the layer's icon drawable. */
    val iconKey: String? = null,
    /** The station attribute the layer's stops are filtered by; layers with the same one share a request. */
    val filterAttribute: String? = null,
) : Zoomable
