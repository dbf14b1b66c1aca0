/*
 * Adds or removes one HaitiLayer in the view model's extraLayers, then calls updateLayers so the
 * map picks up the change.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.pojo.HaitiLayer

class HaitiLayerAction(val layer: HaitiLayer) : MapViewModelAction {
    override fun removeFrom(viewModel: MapViewModel) {
        viewModel.extraLayers.remove(layer)
        viewModel.updateLayers()
    }

    override fun addTo(viewModel: MapViewModel) {
        viewModel.extraLayers.add(layer)
        viewModel.updateLayers()
    }
}
