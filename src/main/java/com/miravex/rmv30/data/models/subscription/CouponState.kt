/*
 * Coupon states read from and written to JSON; each constant's Json name equals its own name, so
 * the wire strings match the constants exactly.
 */
package com.miravex.rmv30.data.models.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CouponState {
    @Json(name = "VERIFIED")
    VERIFIED,

    @Json(name = "VOIDED")
    VOIDED,

    @Json(name = "VOIDED_CHARGED")
    VOIDED_CHARGED,

    @Json(name = "VOIDED_NOT_CHARGED")
    VOIDED_NOT_CHARGED,

    @Json(name = "TERMINATED")
    TERMINATED,

    @Json(name = "REMOVED")
    REMOVED,
}
