/*
 * Bundles the requirement settings for each user profile field, plus daily-receipt and app-rating
 * prompt settings.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement

/**
 * Every requirement must be passed, since none has a default; only appRatingPromptConfig may be
 * null.
 */
data class UserConfig(
    val firstName: ConfigRequirement,
    val lastName: ConfigRequirement,
    val dateOfBirth: ConfigRequirement,
    val financeEmail: ConfigRequirement,
    val dailyReceipt: DailyReceiptConfigRequirement,
    val appRatingPromptConfig: AppRatingPromptConfig?,
)
