/*
 * Carries a journey checkout as a kotlinx.serialization data class that implements the
 * JourneyCheckout API interface. The reason is encoded by a contextual serializer that must be
 * registered at runtime, and both instants go through InstantSerializer.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckout
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class JourneyCheckoutRest(
    @Contextual override val reason: JourneyCheckoutReason,
    @Serializable(InstantSerializer::class) override val timestamp: Instant,
    @Serializable(InstantSerializer::class) override val trackerClosedAt: Instant,
) : JourneyCheckout
