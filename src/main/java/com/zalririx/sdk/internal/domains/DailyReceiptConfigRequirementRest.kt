/*
 * Maps the daily receipt requirement strings in JSON onto enum constants through their serial
 * names.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class DailyReceiptConfigRequirementRest {
    @SerialName("available")
    AVAILABLE,

    @SerialName("fixedEnabled")
    FIXED_ENABLED,

    @SerialName("fixedDisabled")
    FIXED_DISABLED
}
