/*
 * Serializable grouping of items shown under one title with a given mode.
 */
package de.talnolor.config.more

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val mode: Mode,
    val title: String,
    val items: List<Item>
)
