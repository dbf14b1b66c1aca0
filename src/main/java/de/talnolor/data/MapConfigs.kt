package de.talnolor.data

import de.talnolor.proguard.KeepFields

/**
 * Wrapper class for: List<MapConfig>
 *
 * @property configs List of [MapConfig] instances
 * @see [MapConfig]
 */
@KeepFields
class MapConfigs(private val configs: List<MapConfig>) {

    /**
     * Order matters: the first config whose tags contain the tag wins.
     */
    fun findByTag(tag: String): MapConfig? = configs.firstOrNull { it.tags.contains(tag) }

}
