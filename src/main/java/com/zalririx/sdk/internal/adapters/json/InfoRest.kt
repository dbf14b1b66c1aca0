/*
 * Serializable info payload with client compatibility, a time decoded by InstantSerializer, and
 * URL fields; only time is non-nullable.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class InfoRest(
    val clientCompatibility: CompatibilityRest?,
    @Serializable(with = InstantSerializer::class) val time: Instant,
    val downloadPageUrl: String?,
    val gtcMetaUrl: String?,
    val ppMetaUrl: String?,
    val wrwMetaUrl: String?,
)
