/*
 * Serializable layer setting keyed by id, disabled and without icon unless given.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

@Serializable
data class SettingsLayer(
    val id: String,
    val enabled: Boolean = false,
    val iconKey: String? = null
)
