/*
 * Serializable wrapper holding one feature key, decoded as a single-field object.
 */
package de.talnolor.config.more

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val key: FeatureKey
)
