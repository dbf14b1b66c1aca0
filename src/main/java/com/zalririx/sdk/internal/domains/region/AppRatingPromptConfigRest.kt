/*
 * Serializable region setting that turns the app-rating prompt on or off and carries its required
 * journey count.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.Serializable

@Serializable
internal data class AppRatingPromptConfigRest(
    val showAppRatingPrompt: Boolean,
    val requiredNumberOfJourneys: Int,
)
