/*
 * Holds a price adjustment as four required numbers that Moshi reads and writes under JSON keys
 * matching each property name.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceAdjustment(
    @Json(name = "originalPrice")
    val originalPrice: Long,
    @Json(name = "reducedPrice")
    val reducedPrice: Long,
    @Json(name = "percentageReduction")
    val percentageReduction: Float,
    @Json(name = "absoluteReduction")
    val absoluteReduction: Long
)
