package talnolor

import de.talnolor.maps.data.MapData

/**
 * One object on the map, [key] (what it was made from and its styling) with the [mapData] made of it.
 */
data class MapEntry(val key: Pair<Any?, MapDataStyling>, val mapData: MapData) {
    /** The object and its styling, under the name MapItemFilter reads. */
    val data: MapDataEntry
        get() = MapDataEntry(key.first, key.second)

    /** The map data, under the name MapItemFilter reads. */
    val item: MapData
        get() = mapData
}

/** What the entry was made from (a connection, journey, location, ...), under the name MapItemFilter reads. */
val MapDataEntry.origin: Any?
    get() = data
