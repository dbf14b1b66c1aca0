/*
 * Serializable pair of optional text and price value, both defaulting to null when absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UsagePriceInformation(
    val text: String? = null,
    val value: String? = null
)
