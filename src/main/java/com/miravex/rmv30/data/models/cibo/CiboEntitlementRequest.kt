/*
 * Describes an entitlement request as JSON. Account, origin, service class and check-in id are
 * required, while passes, sceId and deviceId may be null. Pass and ServiceClass values serialize
 * by their constant names under Moshi's default enum handling.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CiboEntitlementRequest(
    @Json(name = "accountId") val accountId: Long,
    @Json(name = "originId") val originId: String,
    @Json(name = "serviceClass") val serviceClass: ServiceClass,
    @Json(name = "passes") val passes: List<Pass>?,
    @Json(name = "sceId") val sceId: String?,
    @Json(name = "checkinId") val checkinId: String,
    @Json(name = "deviceId") val deviceId: String?
) {
    enum class Pass {
        SPARPASS
    }

    enum class ServiceClass{
        SECOND_CLASS,
        FIRST_CLASS
    }
}
