/*
 * Reads a be-out payload from the data of a push message; null when the message is no be-out
 * message or misses a field.
 */
package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.beout.BeOutStatusRest

fun BeOutNotificationPayload.Companion.from(data: Map<String, String>): BeOutNotificationPayload? {
    if (data["type"] != "beOut") return null
    val status = when (data["status"]) {
        "in" -> BeOutInOutStatus.IN
        "out" -> BeOutInOutStatus.OUT
        else -> return null
    }
    val updatedAt = data["updatedAt"]?.toLongOrNull() ?: return null
    val countdown = data["countdownDuration"]?.toLongOrNull() ?: return null
    val trackerId = data["trackerId"]?.takeIf { it.isNotEmpty() } ?: return null
    val userId = data["userId"] ?: return null
    return BeOutStatusRest(
        status,
        Instant.ofEpochMilli(updatedAt),
        Duration.ofMillis(countdown),
        TrackerId.create(trackerId),
        userId
    )
}
