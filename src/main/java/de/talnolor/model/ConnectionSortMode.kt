/*
 * Serializable sort mode: a required sort type with optional name and icon name.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionSortMode(
    val type: ConnectionSortType,
    val name: String? = null,
    val iconName: String? = null
)
