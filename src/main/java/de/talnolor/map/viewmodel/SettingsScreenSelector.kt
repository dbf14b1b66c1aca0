/*
 * Predicate returning a map configuration's settings-screen flag, for use as a Boolean function.
 */
package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

internal object SettingsScreenSelector : (MapConfiguration) -> Boolean {

    override fun invoke(configuration: MapConfiguration): Boolean = configuration.isSettingsScreenEnabled
}
