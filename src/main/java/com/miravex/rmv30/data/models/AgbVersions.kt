package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

/**
 * The terms-and-conditions versions the server knows, read through AgbVersionsJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class AgbVersions(
    val ticketPurchaseAGB: List<AgbVersion>,
)
