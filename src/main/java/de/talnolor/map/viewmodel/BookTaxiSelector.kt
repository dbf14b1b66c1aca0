/*
 * Predicate exposing a map configuration's isBookTaxiEnabled flag as a plain Boolean function.
 */
package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapConfiguration

internal object BookTaxiSelector : (MapConfiguration) -> Boolean {

    override fun invoke(configuration: MapConfiguration): Boolean = configuration.isBookTaxiEnabled
}
