/*
 * Returns each map data value unchanged, usable wherever a MapData mapping function is expected.
 */
package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapData

object MapDataIdentity : Function1<MapData, MapData> {
    override fun invoke(it: MapData) = it
}
