/*
 * Header with a required title; background image is optional, null when omitted.
 */
package de.talnolor.config.more

import kotlinx.serialization.Serializable

@Serializable
data class HeaderConfiguration(
    val backgroundImage: String? = null,
    val title: String
)
