/*
 * Wraps epoch milliseconds as an Instant; InstantSerializer, not the generated serializer, decides
 * its serialized form.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

@Serializable(InstantSerializer::class)
internal data class InstantRest(val value: Long) : Instant {
    override fun toEpochMilli(): Long = value
}
