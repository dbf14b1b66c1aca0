/*
 * Maps the serialized names available, fixedFirst and fixedSecond onto these constants in both
 * directions.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ClassLevelConfigRequirementRest {
    @SerialName("available")
    AVAILABLE,

    @SerialName("fixedFirst")
    FIXED_FIRST,

    @SerialName("fixedSecond")
    FIXED_SECOND
}
