/*
 * Serializable link entry: only link and type are required, and the other fields decode as null
 * when absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class Link(
    val title: String? = null,
    val link: String,
    val type: LinkType,
    val headers: List<LinkHeader>? = null,
    val status: Status? = null,
    val icon: Graphic? = null
)
