/*
 * Serializable bike traveler that fulfils Traveler.Bike with an id, its passes and an
 * additional-check flag; the passes use PassInfoListSerializer instead of the default list
 * encoding.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.internal.PassInfoListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a Traveler is encoded polymorphically, the "bike" serial name is the type value that picks
 * this class.
 */
@Serializable
@SerialName("bike")
internal data class Bike(
        override val id: String,
        @Serializable(with = PassInfoListSerializer::class)
        override val passes: List<PassInfo>,
        override val requiresAdditionalCheck: Boolean
) : Traveler.Bike
