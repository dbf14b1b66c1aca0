/*
 * Carries a be-out notification payload in a form kotlinx.serialization can read and write; as a
 * data class it compares and hashes by all five properties, which also satisfy the payload
 * interface.
 */
package com.zalririx.sdk.internal.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.serialization.Serializable

@Serializable
internal data class BeOutStatusRest(
    override val status: BeOutInOutStatus,
    override val updatedAt: Instant,
    override val countdownDuration: Duration,
    override val trackerId: TrackerId,
    override val userId: String
) : BeOutNotificationPayload
