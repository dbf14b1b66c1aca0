package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

/**
 * A regional partner of "RMV vor Ort", read through RMVOnSitePartnerJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class RMVOnSitePartner(
    val id: String,
    val name: String,
    val url: String,
)
