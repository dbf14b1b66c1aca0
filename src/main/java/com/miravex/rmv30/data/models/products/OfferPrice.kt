/*
 * Holds an offer's gross price as an Int for Moshi.
 */
package com.miravex.rmv30.data.models.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferPrice(val grossAmount: Int)
