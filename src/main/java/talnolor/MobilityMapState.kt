package talnolor

import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.pojo.MapMode
import de.talnolor.maps.pojo.QuickSelectionGroup
import de.talnolor.maps.pojo.QuickSelectionItem

/**
 * Holds the feature groups, the walk circle setting and the current mode of the mobility map.
 */
data class MobilityMapState(
        val featureGroups: List<QuickSelectionGroup>,
        val walkCirclesEnabled: Boolean,
        val currentMode: MapMode
) {
    /** The map screen's name for [featureGroups]. */
    val groups: List<QuickSelectionGroup> get() = featureGroups

    /**
     * Scans groups in order and returns the first item whose settings id is "TRAFFIC". Null when
     * there are no groups or no such item.
     */
    val trafficItem: QuickSelectionItem?
        get() {
            var trafficItem: QuickSelectionItem? = null
            val quickSelectionItems: MutableList<QuickSelectionItem> = ArrayList()
            for (feature_group in featureGroups) {
                quickSelectionItems.addAll(feature_group.quickSelectionItem)
            }
            for (item in quickSelectionItems) {
                if (item.settingsRef?.id == "TRAFFIC") {
                    trafficItem = item
                    break
                }
            }
            return trafficItem
        }

    internal object MapStateStore {
        /**
         * Stores the feature states, the current mode and the walk circle setting; a null state is ignored.
         */
        fun saveState(configuration: MapConfiguration, state: MobilityMapState?) {
            if (state == null) return
            val storage = MapStorageFactory.create(configuration, "mobilitymapsettings")
            // Each item becomes "id#enabled", using the layer id or else the settings id. Items
            // with neither are dropped. For example, layer "bus" enabled and settings "TRAFFIC"
            // disabled give "bus#true,TRAFFIC#false".
            val featuresString = state.featureGroups
                    .asSequence()
                    .flatMap { it.quickSelectionItem.asSequence() }
                    .map {
                        (it.layerRef?.id ?: it.settingsRef?.id)?.let { id -> "$id#${it.isEnabled}" }
                    }
                    .filterNotNull()
                    .joinToString(separator = ",")
            storage.put("featurelist", featuresString)
            storage.put("currentmode", state.currentMode.id)
            storage.put("walk_circles_enabled", state.walkCirclesEnabled.toString())
        }
    }
}
