package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonClass

/**
 * The client token for a payment pre-authorisation, read through PreAuthClientTokenResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class PreAuthClientTokenResponse(
    val clientToken: String,
)
