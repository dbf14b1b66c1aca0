package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration object for a connection list group.
 */
@Serializable
data class ConnectionGroupConfiguration(
    val id: String = "",
    val name: String? = null,
    val icon: String? = null,
    @SerialName("autoShow") val isAutoShow: Boolean = false,
    @SerialName("scrollable") val isScrollable: Boolean = false,
    val requestIds: List<String> = emptyList(),
    val initialSortMode: ConnectionSortMode? = null,
    val availableSortModes: List<ConnectionSortMode> = emptyList(),
    val selectionMask: Int = 0,
    val children: List<ConnectionGroupConfiguration> = emptyList(),
    val noConnectionErrorText: String? = null,
)
