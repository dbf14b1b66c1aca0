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
    var id: String = "",
    var name: String? = null,
    var icon: String? = null,
    @SerialName("autoShow") val isAutoShow: Boolean = false,
    @SerialName("scrollable") var isScrollable: Boolean = false,
    var requestIds: List<String> = emptyList(),
    var initialSortMode: ConnectionSortMode? = null,
    var availableSortModes: List<ConnectionSortMode> = emptyList(),
    var selectionMask: Int = 0,
    var children: List<ConnectionGroupConfiguration> = emptyList(),
    val noConnectionErrorText: String? = null
)
