/*
 * Serializable group settings: optional name and icon, plus a bit index defaulting to zero.
 */
package de.talnolor.data.request.connection.groups

import kotlinx.serialization.Serializable

@Serializable
data class SelectionGroupConfiguration(
    val name: String? = null,
    val icon: String? = null,
    val bitIndex: Int = 0
)
