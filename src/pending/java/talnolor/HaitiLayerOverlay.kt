/*
 * Wraps one HaitiLayer built from the provider and link, adding it to or removing it from a map
 * view model's lifecycle tracker and then refreshing layers.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.pojo.HaitiLayer

/**
 * Map layer utility to easily add or remove a HaiTi overlay.
 */
class HaitiLayerOverlay(
    provider: String,
    overlayLink: String,
) : MapLayer {

    /**
     * The same instance is added and removed, so the removal matches the earlier add.
     */
    private val haitiLayer = HaitiLayer(provider, overlayLink)

    override fun addToMap(viewModel: MapViewModel) {
        viewModel.lifecycleTracker.add(haitiLayer)
        viewModel.updateLayers()
    }

    override fun removeFromMap(viewModel: MapViewModel) {
        viewModel.lifecycleTracker.remove(haitiLayer)
        viewModel.updateLayers()
    }
}
