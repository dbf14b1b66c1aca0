/*
 * Holds a serializable, possibly nested description of a connection group: its request ids, its
 * sort modes, its display flags and its child groups of the same type.
 */
package de.talnolor.data.request.connection.groups

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to those values, and the keys autoShow and
 * scrollable fill isAutoShow and isScrollable.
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
    val noConnectionErrorText: String? = null
)
