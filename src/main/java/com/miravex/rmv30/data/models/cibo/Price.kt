/*
 * Wraps an optional whole-number amount named cents in an inline value class.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@JvmInline
value class Price(
    val cents: Int?
)
