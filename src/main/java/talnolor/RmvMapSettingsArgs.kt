package talnolor

import de.talnolor.maps.pojo.QuickSelectionItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps encoded data readable if this class is renamed or moved.
 */
@Serializable
@SerialName("de.talnolor.rmv.map.settings.RmvMapSettingsArgs")
data class RmvMapSettingsArgs(
    val lineNetworkLayerEnabled: Boolean,
    val lineNetworkLayerDefault: Boolean,
    val configuredQuickSelectionItems: List<QuickSelectionItem>,
    val quickSelectionItemStates: Map<String, Boolean>
) {
    companion object {
        /** No serialization plugin runs in this build: the class is read and written from its declarations. */
        fun serializer(): kotlinx.serialization.KSerializer<RmvMapSettingsArgs> = de.talnolor.data.json.reflectiveSerializer()
    }
}
