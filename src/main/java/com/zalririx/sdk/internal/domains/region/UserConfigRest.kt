/*
 * Holds a user configuration decoded by kotlinx.serialization: a requirement setting for each
 * personal field, a daily-receipt requirement, and an optional app-rating prompt setting read from
 * the JSON key "appRatingPrompt".
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.ConfigRequirementRest
import com.zalririx.sdk.internal.domains.DailyReceiptConfigRequirementRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so with default Json settings every key must be present, even
 * the nullable one, whose value may be null.
 */
@Serializable
internal data class UserConfigRest(
    val firstName: ConfigRequirementRest,
    val lastName: ConfigRequirementRest,
    val dateOfBirth: ConfigRequirementRest,
    val financeEmail: ConfigRequirementRest,
    val dailyReceipt: DailyReceiptConfigRequirementRest,
    @SerialName("appRatingPrompt")
    val appRatingPromptConfig: AppRatingPromptConfigRest?,
)
