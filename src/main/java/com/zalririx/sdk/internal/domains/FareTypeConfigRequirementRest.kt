/*
 * Maps the fare type requirement strings in JSON onto enum constants through their serial names.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class FareTypeConfigRequirementRest {
    @SerialName("available")
    AVAILABLE,

    @SerialName("fixedFull")
    FIXED_FULL,

    @SerialName("fixedHalf")
    FIXED_HALF
}
