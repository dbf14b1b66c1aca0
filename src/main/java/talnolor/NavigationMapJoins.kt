package talnolor

import androidx.lifecycle.asFlow
import de.talnolor.map.viewmodel.MapViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The objects on the map as they change, each with its map data: [MapViewModel.layerData] (the map data per object)
 * as entries ([MapEntry]), for the navigation map's [MapSelectionFlow].
 */
val MapViewModel.mapStateFlow: Flow<Set<MapEntry>>
    get() = layerData.asFlow().map { layers ->
        layers.map { (origin, mapData) -> MapEntry(origin to MapDataStyling(), mapData) }.toSet()
    }
