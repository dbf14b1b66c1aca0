/*
 * Cart entry holding two required integers, varietyKey and priceAreaCode, read from JSON keys of
 * the same names.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartItem(
    @Json(name = "varietyKey") val varietyKey: Int,
    @Json(name = "priceAreaCode") val priceAreaCode: Int
)
