/*
 * Maps the JSON strings "required", "optional" and "notAvailable" to the three requirement levels.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConfigRequirementRest {
    @SerialName("required")
    REQUIRED,

    @SerialName("optional")
    OPTIONAL,

    @SerialName("notAvailable")
    NOT_AVAILABLE
}
