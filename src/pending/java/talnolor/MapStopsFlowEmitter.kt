/*
 * Pushes a fixed list of stops into the map view model's shape flow.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel

internal class MapStopsFlowEmitter(
    private val mapViewModel: MapViewModel,
    private val stops: List<*>,
) {
    suspend fun emit() {
        mapViewModel.mapShapesFlow.emit(stops)
    }
}
