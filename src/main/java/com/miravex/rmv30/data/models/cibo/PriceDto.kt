/*
 * A price payload whose gross amount is required and whose tax amount, currency code and VAT
 * figure may each be absent or null.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceDto(
    @Json(name = "grossAmount")
    val grossAmount: Long,
    @Json(name = "taxAmount")
    val taxAmount: Long?,
    @Json(name = "currencyCode")
    val currencyCode: String?,
    @Json(name = "vat")
    val vat: Int?
)
