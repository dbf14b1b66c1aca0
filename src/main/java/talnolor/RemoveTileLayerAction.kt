/*
 * Callable that removes a tile layer from the screen's map component, skipped when there is no
 * component.
 */
package talnolor

import de.talnolor.map.screen.MapScreen
import de.talnolor.maps.TileUrlProvider

class RemoveTileLayerAction(val screen: MapScreen) : (TileUrlProvider) -> Unit {
    override fun invoke(urlPorovider: TileUrlProvider) {
        screen.getMapComponent()?.removeLayer(urlPorovider)
    }
}
