/*
 * Fetches map data outside the state update, then atomically drops every state entry whose key's
 * first element equals outerKey and adds the refreshed entry.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapData
import kotlinx.coroutines.flow.update

suspend fun updateMapData(
    fetcher: suspend (Any?, MapData) -> MapData,
    outerKey: Any?,
    entry: MapEntry,
    mapViewModel: MapViewModel
) {
    val fetched = fetcher(outerKey, entry.mapData)
    mapViewModel.mapStateFlow.update { currentSet ->
        currentSet.filter {
            it.key.first != outerKey
        }.toSet() + entry.copy(mapData = fetched)
    }
}
