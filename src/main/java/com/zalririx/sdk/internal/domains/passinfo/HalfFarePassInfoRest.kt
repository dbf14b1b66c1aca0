/*
 * Decodes a half-fare pass from JSON and serves its class level and optional tariff through the
 * HalfFarePassInfo interface, whose accessors return the stored values unchanged.
 */
package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.HalfFarePassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name halfFare is the discriminator value that selects this class during polymorphic
 * decoding.
 */
@Serializable
@SerialName("halfFare")
internal data class HalfFarePassInfoRest(
    @SerialName("classLevel")
    val classLevel: ClassLevel,
    @SerialName("tariffId")
    val tariffId: String?
) : HalfFarePassInfo {
    override fun classLevel(): ClassLevel = classLevel
    override fun tariffId(): String? = tariffId
}
