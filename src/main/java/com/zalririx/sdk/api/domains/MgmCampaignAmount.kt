/*
 * Serializable campaign amount that pairs a Money value with its currency code. Because Money is
 * an inline value class, amount serializes as a bare integer.
 */
package com.zalririx.sdk.api.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MgmCampaignAmount(
    /**
     * Amount in minor units
     */
    @SerialName("amount")
    val amount: Money,

    /**
     * ISO 4217 currency code in which the amount is expressed
     */
    @SerialName("currency")
    val currency: String?,
)
