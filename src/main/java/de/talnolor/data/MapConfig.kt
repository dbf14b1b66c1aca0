package de.talnolor.data

import de.talnolor.proguard.KeepFields

/**
 * Declarative map configuration defining layers and attributes.
 *
 * @property baseLayers List of available base layers to be used as background.
 * @property overlays List of available overlays.
 * @property tags List of tags for identifying this set of map styles
 * @property attributes Attributes providing additional information, looked up by key
 */
@KeepFields
class MapConfig(private val baseLayers: List<MapLayer>,
                private val overlays: List<MapLayer>,
                val tags: List<String>,
                private val attributes: Map<String, String>) {

    /**
     * If several layers share an id, the first one in list order wins. The result is null when
     * none matches.
     */
    fun findBaseLayer(id: String): MapLayer? = baseLayers.firstOrNull { it.id == id }
    fun findOverlay(id: String): MapLayer? = overlays.firstOrNull { it.id == id }
    /**
     * Returns null when the key is absent.
     */
    fun findAttribute(key: String): String? = attributes[key]

}
