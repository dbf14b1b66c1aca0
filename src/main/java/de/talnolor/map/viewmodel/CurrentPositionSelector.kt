/*
 * Predicate returning a map configuration's isCurrentPositionEnabled flag, usable as a Boolean
 * function.
 */
package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

internal object CurrentPositionSelector : (MapConfiguration) -> Boolean {

    override fun invoke(configuration: MapConfiguration): Boolean = configuration.isCurrentPositionEnabled
}
