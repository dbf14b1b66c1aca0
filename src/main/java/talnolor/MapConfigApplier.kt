package talnolor

import de.talnolor.data.MapConfig
import de.talnolor.data.MapConfigs
import de.talnolor.data.MapLayer
import de.talnolor.maps.data.MapHciMapping
import de.talnolor.maps.pojo.BaseHaitiLayer
import de.talnolor.maps.pojo.Map
import de.talnolor.maps.pojo.MapMode
import de.talnolor.mapboxmap.toBoundingBox

/**
 * Applies local map configs to the [Map] settings. The [key] selects the config ids from
 * [de.talnolor.maps.data.MapHciMapping], which also maps mode and overlay ids to the ids used in the configs.
 */
class MapConfigApplier(private val mapSettings: Map, private val key: String) {
    /**
     * Applies the map configs listed in the mapping for [key]: first the mode settings, then the
     * quick selection layers and the network layer.
     *
     * @param mapConfigs the locally available configs
     */
    fun applyMapConfigs(mapConfigs: MapConfigs?, mapping: MapHciMapping?) {
        // Without local configs the map keeps all its current settings.
        if (mapConfigs == null) {
            return
        }
        // A null mapping or a key without config ids also leaves the settings untouched.
        val configIds = mapping?.configNames?.get(key)
        // Ids not found in mapConfigs are skipped; found configs apply in list order, so a later
        // config overwrites settings from an earlier one.
        configIds?.forEach { configId ->
            mapConfigs.findByTag(configId)?.let { config ->
                applyModes(config, mapping)
                // mapping is non-null here because configIds came from it, so the !! in the
                // helpers cannot throw.
                applyHaitiLayers(config, mapping)
            }
        }
    }

    private fun applyModes(config: MapConfig, mapping: MapHciMapping?) {
        // use i to remove element from list
        for (i in mapSettings.modes.indices.reversed()) {
            val mode: MapMode = mapSettings.modes[i]
            // try to find id
            val modeId = mapping!!.mapModes[mode.id]
                ?: // get the appropriate id based on system modes
                if (mode.systemModeMap) "NATIVE" else if (mode.systemModeSatellite) "NATIVE_SATELLITE" else mode.id
            // only apply modes which are in the local config; the rest are removed from the list,
            // keeping at least one mode
            val layer = config.findBaseLayer(modeId)
            // With three modes all missing from the config, indices 2 and 1 are removed and index
            // 0 stays with its old settings.
            if (layer == null) {
                // not found by id -> remove from list
                if (mapSettings.modes.size > 1) mapSettings.modes.removeAt(i)
            } else {
                applyModeSettings(mode, layer)
            }
        }
    }

    private fun applyModeSettings(mode: MapMode, layer: MapLayer) {
        mode.name = layer.label
        mode.notice = layer.notice
        // noticeKey is cleared when the layer has no notice and kept otherwise.
        mode.noticeKey = if (layer.notice == null) null else mode.noticeKey
        mode.minZoomlevel = layer.minZoomLevel
        mode.maxZoomlevel = layer.maxZoomLevel
        // A missing bounding box in the layer clears the mode's box rather than keeping the old
        // one.
        mode.boundingBox = layer.initialBoundingBox?.let { toBoundingBox(it) }
        mode.boundingBoxMax = layer.maxBoundingBox?.let { toBoundingBox(it) }
        mode.alpha = layer.alpha

        // update the urls! Only if there is no system mode.
        if (!mode.systemModeMap && !mode.systemModeSatellite) {
            mode.hosts = layer.hosts
            mode.urls = listOfNotNull(layer.url)
            // Retina urls are always reset to empty; urls holds the layer url or nothing.
            mode.retinaUrls = emptyList()
        }

        // change the initial layer
        if (layer.showInitially) {
            // If several modes show initially, the last one processed wins, which with backward
            // iteration is the lowest index.
            mapSettings.defaultModeId = mode.id
        }
    }

    private fun applyHaitiLayers(config: MapConfig, mapping: MapHciMapping?) {
        mapSettings.mobilitymap?.quickSelectionGroup?.forEach { group ->
            group.quickSelectionItem.forEach { item ->
                item.haitiRef?.let { haitiOverlay -> // Determine the correct overlay id
                    val overlayId = mapping!!.overlays[haitiOverlay.id]
                        ?: haitiOverlay.id
                    // Find the layer information
                    val layer = config.findOverlay(overlayId)
                    if (layer == null) {
                        // not found by id -> delete ref
                        item.haitiRef = null
                    } else {
                        applyLayerSettings(haitiOverlay, layer)
                        // update checkbox, the layer config has the initial state.
                        item.enabled = layer.showInitially
                    }
                }
            }
        }
        mapSettings.networkLayer?.let { networkLayer ->
            // mapping for the network layer
            // use the correct network layer configuration id
            val overlayId = mapping!!.overlays[networkLayer.id]
                ?: networkLayer.id
            // find the correct layer
            val layer = config.findOverlay(overlayId)
            // remove network layer if not available.
            if (layer == null) {
                mapSettings.networkLayer = null
            } else {
                applyLayerSettings(networkLayer, layer)
                networkLayer.enabled = layer.showInitially
            }
        }
    }

    companion object {
        private fun applyLayerSettings(
            haitiLayer: BaseHaitiLayer, layer: MapLayer
        ) {
            haitiLayer.minZoomlevel = layer.minZoomLevel
            haitiLayer.maxZoomlevel = layer.maxZoomLevel
            // update the urls!
            haitiLayer.hosts = layer.hosts
            // Only url is kept when the layer has none; hosts, notice and bounding boxes are
            // overwritten even with null.
            if (layer.url != null) haitiLayer.url = layer.url
            // retinaUrl is always cleared, whatever the layer holds.
            haitiLayer.retinaUrl = null
            haitiLayer.boundingBox = layer.initialBoundingBox?.let { toBoundingBox(it) }
            haitiLayer.boundingBoxMax = layer.maxBoundingBox?.let { toBoundingBox(it) }
            haitiLayer.notice = layer.notice
            haitiLayer.alpha = layer.alpha
        }
    }
}
