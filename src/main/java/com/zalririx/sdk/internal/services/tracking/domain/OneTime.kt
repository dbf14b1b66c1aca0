/*
 * Serializable one-time traveler implementing Traveler.OneTime, where each constructor property
 * overrides the matching interface member.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.internal.PassInfoListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("oneTime")
@Serializable
internal data class OneTime(
    override val id: String,
    @Serializable(with = PassInfoListSerializer::class)
    override val passes: List<PassInfo>,
    override val externalType: String,
    override val requiresAdditionalCheck: Boolean
) : Traveler.OneTime
