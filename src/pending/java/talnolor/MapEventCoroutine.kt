/*
 * Adds the holder's content to the map, then zooms to it and selects the event location, unless
 * the result is null.
 */
package talnolor

import de.talnolor.data.Event
import de.talnolor.map.viewmodel.MapViewModel

suspend fun MapEventCoroutine(mapViewModel: MapViewModel, mapHolder: MapHolder, e: Event) {
    mapViewModel.addToMapAsync(mapHolder).await()?.let {
        mapViewModel.zoom(it, false)
        mapViewModel.select(e.location, true)
    }
}
