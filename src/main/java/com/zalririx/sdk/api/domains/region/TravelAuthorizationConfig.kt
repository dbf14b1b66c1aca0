/*
 * Groups the fare-type and class-level requirements for travel authorization with a flag for
 * showing the class level.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement

data class TravelAuthorizationConfig(
    val fareType: FareTypeConfigRequirement,
    val classLevel: ClassLevelConfigRequirement,
    val showClassLevel: Boolean,
)
