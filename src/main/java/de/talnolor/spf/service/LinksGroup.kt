/*
 * Optionally titled list of Link, where missing links decode as an empty list, not null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class LinksGroup(
    val title: String? = null,
    val links: List<Link> = emptyList()
)
