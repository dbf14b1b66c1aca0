package de.talnolor.map.viewmodel

import de.talnolor.data.Journey
import de.talnolor.maps.data.MapData
import talnolor.MapDataStyling
import talnolor.MapEntry
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/**
 * Creates the map data for [key] and, while still active, adds it to the map state.
 * Journeys show their stopovers only above zoom level 13.
 */
suspend fun MapViewModel.addToMap(key: Any?, styling: MapDataStyling): MapData? {
    val pair = Pair(key, styling)
    return createMapData(pair)?.let { mapData ->
        val zoom = zoomStateFlow.value ?: 0f
        // Zoom 13 itself hides stopovers. An unknown zoom counts as 0.
        val showStopovers = zoom > 13f
        // Only journeys are rebuilt, and only when their stopover state differs from what the zoom
        // needs.
        if (key is Journey && mapData.isShowingStopovers != showStopovers) {
            mapData.copyWithoutStopovers(showStopovers)
        } else {
            mapData
        }
    }?.also { data ->
        if (currentCoroutineContext().isActive) {
            mapStateFlow.also { flow ->
                var value: Set<MapEntry>
                // Retried until no concurrent update has changed the set in between, so entries
                // added elsewhere are not lost.
                do {
                    value = flow.value
                } while (!flow.compareAndSet(value, value + MapEntry(pair, data)))
            }
        }
    }
}
