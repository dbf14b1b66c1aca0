package talnolor

import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.pojo.MapMode
import de.talnolor.maps.pojo.QuickSelectionGroup

/**
 * Written from its callers (the first commit declares it nowhere): what the map shows of its mobility configuration,
 * the quick selection groups with each item's on/off state, and the chosen map mode.
 */
data class MobilityMapState(
    val featureGroups: List<QuickSelectionGroup> = emptyList(),
    val selectedMapMode: MapMode? = null,
) {
    /** The map screen's name for [featureGroups]. */
    val groups: List<QuickSelectionGroup> get() = featureGroups

    /**
     * Keeps each quick selection item's state across starts, for configurations that ask for it
     * (MapConfiguration.getSaveSettingsPersistent). The states are stored per configuration and persistence version,
     * one entry per item key; a changed version starts from the configured states again.
     */
    object MapStateStore {
        private fun storageName(configuration: MapConfiguration) =
            "mobilitymapstate_" + configuration.key + "_" + configuration.persistenceVersionCode

        fun saveState(configuration: MapConfiguration, state: MobilityMapState?) {
            val storage = AppStats.getMap(storageName(configuration))
            storage.clear()
            state?.featureGroups?.forEachIndexed { index, group ->
                storage.put("group_$index", group.enabled.toString())
                group.quickSelectionItem.forEach { item ->
                    storage.put("item_" + settingsKey(item), item.isEnabled.toString())
                }
            }
        }

        /** The stored states applied to [groups]; groups and items without a stored state keep theirs. */
        fun restoreState(configuration: MapConfiguration, groups: List<QuickSelectionGroup>): List<QuickSelectionGroup> {
            val storage = AppStats.getMap(storageName(configuration))
            if (storage.isEmpty) return groups
            return groups.mapIndexed { index, group ->
                group.copy(
                    enabled = storage.get("group_$index")?.toBoolean() ?: group.enabled,
                    quickSelectionItem = group.quickSelectionItem.map { item ->
                        item.copy(isEnabled = storage.get("item_" + settingsKey(item))?.toBoolean() ?: item.isEnabled)
                    }
                )
            }
        }
    }
}
