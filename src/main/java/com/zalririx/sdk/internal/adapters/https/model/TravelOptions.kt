/*
 * The ticket options a tracker is created with.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.Serializable

@Serializable
data class TravelOptions(
    val classLevel: ClassLevel,
    val fareTypeDisplayName: String?,
)
