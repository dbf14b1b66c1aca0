/*
 * Adds a journey to the map with the fragment's selected station highlighted. Once the map data is
 * ready, it zooms to it without the second option and shows the details; a null result does
 * neither.
 */
package talnolor

import de.talnolor.data.Journey
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapData

class JourneyMapLoader(
    private val viewModel: MapViewModel,
    private val journey: Journey,
    private val fragment: JourneyDetailsFragment2
) {

    suspend fun load() {
        viewModel.addToMapAsync(
            mapDataOrigin = journey,
            styling = MapDataStyling(
                highlightedStationId = fragment.selectedStationNumber
            )
        ).await()?.let { data: MapData ->
            viewModel.zoom(data, false)
            viewModel.setDetailsVisible(true)
        }
    }

}
