/*
 * A pass of a tariff, known by its meta id and name (e.g. a discount pass of the app's own).
 */
package com.zalririx.sdk.api.domains.pass

import com.zalririx.sdk.api.domains.ImageId
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("generic")
data class GenericPass(
    val id: String?,
    @Contextual val tariffId: TariffId,
    val classLevel: ClassLevel,
    @Serializable(with = InstantSerializer::class) val validFrom: Instant?,
    @Serializable(with = InstantSerializer::class) val validUntil: Instant?,
    val userImageId: ImageId?,
    val metaId: String,
    val displayName: String,
) : Pass {
    override fun id(): String? = id
}
