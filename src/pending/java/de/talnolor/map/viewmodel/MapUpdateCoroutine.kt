package de.talnolor.map.viewmodel

import de.talnolor.maps.data.MapData
import talnolor.MapDataStyling
import talnolor.MapEntry
import talnolor.Pair2
import kotlinx.coroutines.flow.update

// Replaces the entries whose key belongs to [owner] with the newly created map data, if any.
internal suspend fun updateMapCoroutine(mapViewModel: MapViewModel, any: Any?, mapDataStyling: MapDataStyling, updater: (mapData: MapData) -> MapData, owner: Any?) {
    val toUpdate = Pair2(any, mapDataStyling)
    // When createMapData returns null, nothing is removed or added and the state flow keeps its
    // old entries.
    mapViewModel.createMapData(toUpdate)?.let { mapData ->
        mapViewModel.mapStateFlow.update {
            // Drops every entry whose key's first equals owner, not any.
            it.filterNot { entry -> entry.key.first == owner }.toSet().plus(MapEntry(toUpdate, updater(mapData)))
        }
    }
}
