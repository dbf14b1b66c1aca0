/*
 * Decodes a Swiss pass from JSON, tagged swissPass when read polymorphically, and serves its class
 * level, optional tariff and CkmNumber through the SwissPassInfo interface.
 */
package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.SwissPassInfo
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("swissPass")
internal data class SwissPassInfoRest(
    @SerialName("classLevel")
    val classLevel: ClassLevel,
    @SerialName("tariffId")
    val tariffId: String?,
    @SerialName("ckmNumber")
    val ckmNumber: CkmNumber
) : SwissPassInfo {
    /**
     * Unlike tariffId, ckmNumber is non-null and has no default, so decoding fails when the key is
     * absent.
     */
    override fun ckmNumber(): CkmNumber = ckmNumber
    override fun classLevel(): ClassLevel = classLevel
    override fun tariffId(): String? = tariffId
}
