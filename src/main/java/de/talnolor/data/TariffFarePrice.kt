/*
 * Serializable pair of an optional integer amount and currency, both null by default.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffFarePrice(
    val amount: Int? = null,
    val currency: String? = null
)
