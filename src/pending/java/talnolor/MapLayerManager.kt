/*
 * Holds the context, the map view model and the layer callbacks, plus an empty layer map, an unset
 * cached flag and a LayerSource built from the context and view model.
 */
package talnolor

import android.content.Context
import de.talnolor.map.viewmodel.MapViewModel

internal class MapLayerManager(
    private val context: Context,
    private val mapViewModel: MapViewModel,
    private val onNewTileProviders: TileProviderAdder,
    private val onLayerUpdate: LayerUpdateAction,
    private val onLayerRemove: RemoveTileLayerAction
) {
    private val layers = HashMap<Any, Any>()
    private var cachedFlag: Boolean? = null
    private val layerSource: LayerSource = LayerSource(context, mapViewModel)
}
