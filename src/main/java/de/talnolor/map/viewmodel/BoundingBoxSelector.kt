/*
 * Predicate that reports whether a map configuration enables showing the bounding box.
 */
package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

object BoundingBoxSelector : (MapConfiguration) -> Boolean {

    override fun invoke(configuration: MapConfiguration): Boolean = configuration.isShowBoundingBoxEnabled
}
