/*
 * Predicate returning whether a map configuration enables showing the list flyout.
 */
package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

object ListFlyoutSelector : (MapConfiguration) -> Boolean {

    override fun invoke(configuration: MapConfiguration): Boolean = configuration.isShowListFlyoutEnabled
}
