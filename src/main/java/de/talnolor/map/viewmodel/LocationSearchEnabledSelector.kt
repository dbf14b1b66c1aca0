package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

/**
 * Selects whether location search is enabled in a map configuration.
 */
object LocationSearchEnabledSelector: Function1<MapConfiguration, Boolean> {
    /**
     * Returns the flag unchanged, for use wherever a configuration mapping is expected.
     */
    override fun invoke(cfg: MapConfiguration): Boolean {
        return cfg.isLocationSearchEnabled
    }
}
