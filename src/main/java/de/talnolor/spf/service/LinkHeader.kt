/*
 * Name/value pair for Link.headers, where an omitted value decodes as null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class LinkHeader(
    val name: String,
    val value: String? = null
)
