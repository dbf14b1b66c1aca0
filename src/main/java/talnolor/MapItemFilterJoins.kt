package talnolor

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.Journey
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.MapLine
import de.talnolor.maps.data.MapData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/*
 * Names MapItemFilter uses for the map view model's objects. This version's MapViewModel keeps them in [MapViewModel.layerData]
 * (the map data per object, without the styling), so these read and write that.
 */

/** The objects on the map now, each with its map data (a snapshot of [MapViewModel.layerData]). */
val MapViewModel.mapState: StateFlow<Set<MapEntry>>
    get() = MutableStateFlow(
        layerData.value.orEmpty().map { (origin, mapData) -> MapEntry(origin to MapDataStyling(), mapData) }.toSet()
    )

/** Replaces the map data of [origin] on the map with what [update] makes of its entry; an object not on the map stays off. */
fun MapViewModel.updateMapItem(origin: Any?, update: (MapEntry) -> MapData) {
    val layers = layerData.value.orEmpty()
    val mapData = layers[origin] ?: return
    layerData.value = layers + (origin to update(MapEntry(origin to MapDataStyling(), mapData)))
}

/**
 * The entry's map data made again for [zoom]: a connection's for that zoom, a journey's with its stopovers only when
 * [showStopovers] (kept highlighted if it was); other objects' data stays as it is.
 */
fun MapEntry.updateLevel(context: Context, zoom: Float, showStopovers: Boolean): MapData =
    when (val origin = key.first) {
        is Connection -> MapData.forConnection(context, origin, zoom)
        is Journey -> {
            val highlighted = mapData.mapShapes.any { it is MapLine && it.highlight }
            val journeyData = MapData.forJourney(context, origin, highlighted)
            if (showStopovers) journeyData else journeyData.withoutStopovers()
        }
        else -> mapData
    }
