/*
 * Wire form of the community a journey was made in.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import kotlinx.serialization.Serializable

@Serializable
data class JourneyV3CommunityRest(
    override val id: String,
    override val displayName: String?,
) : JourneyV3.Community
