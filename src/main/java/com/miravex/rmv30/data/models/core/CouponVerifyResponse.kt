package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonClass

/**
 * The discount a verified coupon grants, read through CouponVerifyResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class CouponVerifyResponse(
    val discount: Int,
)
