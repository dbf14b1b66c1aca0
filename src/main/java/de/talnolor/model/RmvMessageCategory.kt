/*
 * Serializable pairing of an integer id with an optional name.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class RmvMessageCategory(
    val id: Int,
    val name: String?
)
