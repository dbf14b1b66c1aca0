package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import kotlinx.coroutines.flow.update

/**
 * Remove the given map item from the MapViewModel.
 *
 * @param item The map item to be removed
 * @return false if no item was given, true otherwise
 */

suspend fun removeMapItem(item: Any?, mapDataStyling: MapDataStyling?, mapViewModel: MapViewModel): Boolean {
    item ?: return false
    // Entries match on item and styling together, so the same item under other styling is kept.
    val key = MapItemKey(item, mapDataStyling)
    // update retries the filter if the state changes concurrently.
    mapViewModel.mapStateFlow.update { value ->
        value.filter { it.key != key }.toSet()
    }
    return true
}
