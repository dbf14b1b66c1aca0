/*
 * Per-region setting pairing a flag for the app rating prompt with a required journey count.
 */
package com.zalririx.sdk.api.domains.region

data class AppRatingPromptConfig(
    val showAppRatingPrompt: Boolean,
    val requiredNumberOfJourneys: Int,
)
