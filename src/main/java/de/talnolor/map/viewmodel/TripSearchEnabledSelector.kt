package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

/**
 * Selects whether trip search is enabled in a map configuration.
 */
object TripSearchEnabledSelector : Function1<MapConfiguration, Boolean> {
    /**
     * Returns the flag unchanged, for use wherever a configuration mapping is expected.
     */
    override fun invoke(cfg: MapConfiguration): Boolean {
        return cfg.isTripSearchEnabled
    }
}
