/*
 * The user as a traveller of a tracked journey.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.internal.PassInfoListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic serialization of Traveler, "user" is this class's discriminator value. A
 * missing passes key decodes as an empty list, and passes are read and written through
 * PassInfoListSerializer.
 */
@Serializable
@SerialName("user")
internal data class UserTraveler(
    override val classLevel: ClassLevel,
    @Serializable(with = PassInfoListSerializer::class)
    override val passes: List<PassInfo> = emptyList(),
) : Traveler.User
