/*
 * Keeps a map layer in line with a selection flag stored in the shared MapLayerManager. It acts
 * only when the flag changes.
 */
package talnolor

class SelectionChangeLambda(
    private val state: MapLayerManager
) : Function1<Boolean, Unit> {
    public override fun invoke(boolean: Boolean) {
        // Repeated calls with the same value do nothing, so the layer is never removed or added
        // twice in a row.
        if (boolean != state.cachedFlag) {
            state.cachedFlag = boolean
            if (!boolean) {
                val onLayerRemove = state.onLayerRemove
                val layerSource = state.layerSource
                onLayerRemove.invoke(layerSource)
            } else {
                val onNewTileProviders = state.onNewTileProviders
                val layerSource2 = state.layerSource
                onNewTileProviders.invoke(setOf(layerSource2))
                val onLayerUpdate = state.onLayerUpdate
                val layerSource3 = state.layerSource
                onLayerUpdate.invoke(layerSource3)
            }
        }
    }
}
