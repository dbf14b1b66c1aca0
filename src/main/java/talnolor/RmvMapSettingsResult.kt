/*
 * Serializable settings snapshot holding whether the line-network layer is on, plus an on/off
 * state per quick-selection item key.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.rmv.map.settings.RmvMapSettingsResult")
internal data class RmvMapSettingsResult(
    val lineNetworkLayerEnabled: Boolean,
    val quickSelectionItemStates: Map<String, Boolean>
)
