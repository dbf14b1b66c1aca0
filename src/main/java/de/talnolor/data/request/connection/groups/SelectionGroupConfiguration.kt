/*
 * Serializable group settings: optional name and icon, plus a bit index defaulting to zero.
 */
package de.talnolor.data.request.connection.groups

import kotlinx.serialization.Serializable

@Serializable
data class SelectionGroupConfiguration(
    var name: String? = null,
    var icon: String? = null,
    var bitIndex: Int = 0
)
