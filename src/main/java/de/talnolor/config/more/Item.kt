/*
 * Serializable entry binding a Feature to optional icon, title and description, each defaulting to
 * null.
 */
package de.talnolor.config.more

import kotlinx.serialization.Serializable

@Serializable
data class Item(
    val feature: Feature,
    val iconLeft: String? = null,
    val title: String? = null,
    val description: String? = null
)
