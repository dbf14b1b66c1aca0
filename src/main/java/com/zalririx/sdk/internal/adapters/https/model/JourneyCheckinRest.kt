/*
 * Serializable check-in that implements JourneyCheckin and reads and writes its timestamp through
 * InstantSerializer.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckin
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class JourneyCheckinRest(
  @Serializable(with = InstantSerializer::class)
  override val timestamp: Instant
) : JourneyCheckin
