/*
 * Holds one entitlement as Moshi decodes it through CiboEntitlementResponseJsonAdapter; every
 * field is required and non-null except serviceClass and passes, which may be absent or null.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CiboEntitlementResponse(
    @Json(name = "entitlementId") val entitlementId: String,
    @Json(name = "staticEntitlement") val staticEntitlement: String,
    @Json(name = "tariffProductName") val tariffProductName: String,
    @Json(name = "issuer") val issuer: String,
    @Json(name = "serviceClass") val serviceClass: ServiceClass?,
    @Json(name = "passes") val passes: List<Pass>?,
    @Json(name = "validityStart") val validityStart: Date,
    @Json(name = "validityZone") val validityZone: String,
    @Json(name = "termsAndConditions") val termsAndConditions: String,
    @Json(name = "creationDate") val creationDate: Date,
    @Json(name = "origin") val origin: String
) {
    /**
     * Moshi matches these constants to JSON strings by their exact names, so "FIRST_CLASS" decodes
     * and any other string makes decoding fail.
     */
    enum class ServiceClass(){
        SECOND_CLASS,
        FIRST_CLASS
    }
    enum class Pass(){
        SPARPASS
    }
}
