/*
 * A measurement the SDK reports about itself, e.g. its start-up.
 */
package com.zalririx.sdk.internal.domains.telemetry

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEvent(
    val name: String,
    @Serializable(with = InstantSerializer::class)
    val at: Instant,
    val attributes: Map<String, String> = emptyMap(),
)
