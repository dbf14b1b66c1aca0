/*
 * Serializable tariff price; every field defaults to null when absent from the input.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class TariffPrice(
    val amount: Int? = null,
    val prefix: String? = null,
    val suffix: String? = null,
    val currency: String? = null,
    val upperBound: Int? = null,
)
