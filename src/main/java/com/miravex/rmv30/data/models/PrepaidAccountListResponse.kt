package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

/**
 * The user's prepaid accounts, read through PrepaidAccountListResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class PrepaidAccountListResponse(
    val content: List<PrepaidAccount>,
)
