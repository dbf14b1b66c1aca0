/*
 * Serializable money amount; the JSON key "amount" fills value, paired with a currency string.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AmountRest(
    @SerialName("amount") val value: Int,
    val currency: String
)
