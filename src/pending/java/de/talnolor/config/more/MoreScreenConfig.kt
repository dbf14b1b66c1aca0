/*
 * Serializable configuration: a required list of sections plus an optional header that defaults to
 * null.
 */
package de.talnolor.config.more

import kotlinx.serialization.Serializable

@Serializable
data class MoreScreenConfig(
    val sections: List<Section>,
    val headerConfiguration: HeaderConfiguration? = null
)
