/*
 * Serializable price: an integer value and a currency string, both defaulting to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UsagePriceDto(
    val value: Int? = null,
    val currency: String? = null,
)
