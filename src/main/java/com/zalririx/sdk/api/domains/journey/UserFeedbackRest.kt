/*
 * The user's rating of a journey.
 */
package com.zalririx.sdk.api.domains.journey

import kotlinx.serialization.Serializable

@Serializable
data class UserFeedbackRest(
    val rating: Int?,
    val comment: String?,
)
