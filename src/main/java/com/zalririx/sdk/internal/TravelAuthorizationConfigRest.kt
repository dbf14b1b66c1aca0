/*
 * Wire form of a region's travel authorization settings.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ClassLevelConfigRequirementRest
import com.zalririx.sdk.internal.domains.FareTypeConfigRequirementRest
import kotlinx.serialization.Serializable

/**
 * The property names are the JSON keys. None of the three has a default or is nullable, so a
 * payload that lacks any of them fails to decode.
 */
@Serializable
internal data class TravelAuthorizationConfigRest(
    val fareType: FareTypeConfigRequirementRest,
    val classLevel: ClassLevelConfigRequirementRest,
    val showClassLevel: Boolean,
)
