package talnolor

import de.talnolor.map.screen.MapScreen
import de.talnolor.maps.data.MapData

/**
 * A simple action that adds each MapData of an added MapData set to the provided MapScreen.
 */
class MapDataAddedAction(private val mapScreen: MapScreen) : Function1<Set<MapData>, Unit>{
    override fun invoke(addedMapDataSet: Set<MapData>) {
        // Items are added one by one in set iteration order. An empty set changes nothing.
        addedMapDataSet.forEach { mapScreen.getMapComponent()?.addMapData(it) }
    }
}
