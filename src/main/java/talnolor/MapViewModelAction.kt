package talnolor

import de.talnolor.map.viewmodel.MapViewModel

/**
 * Something that is added to and removed from a [MapViewModel] as a whole, such as the extra tile layer of
 * [HaitiLayerAction].
 */
interface MapViewModelAction {
    fun addTo(viewModel: MapViewModel)

    fun removeFrom(viewModel: MapViewModel)
}

/** MapFragment's name for the action that holds the selected location's extra layer. */
typealias HaitiLayerController = MapViewModelAction
