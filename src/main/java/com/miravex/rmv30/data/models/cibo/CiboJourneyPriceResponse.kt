/*
 * Price result for a journey: gross amount, currency code and VAT, with the amounts as integers.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CiboJourneyPriceResponse(
    val grossAmount: Int,
    val currencyCode: String,
    val vat: Int
)
