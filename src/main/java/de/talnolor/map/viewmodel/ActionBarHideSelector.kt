/*
 * Decides whether a map configuration hides the action bar.
 */
package de.talnolor.map.viewmodel

import de.talnolor.app.MainConfig
import de.talnolor.maps.data.MapConfiguration

object ActionBarHideSelector : (MapConfiguration) -> Boolean {
    override fun invoke(config: MapConfiguration): Boolean =
        config.name.let {
            // All three must hold: the hide flag is on (default false), the name is planner or
            // mobilitymap, and the drawer flag is on (default true).
            MainConfig.instance.getBoolean("MAP_SCREEN_HIDE_ACTIONBAR", false)
                    && ("planner" == it || "mobilitymap" == it)
                    && MainConfig.instance.getBoolean("USE_NAVIGATION_DRAWER", true)

        }
}
