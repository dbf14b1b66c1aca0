/*
 * An SDK Duration as milliseconds.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Written as one long primitive, so a duration appears in JSON as a plain number of milliseconds.
 */
internal object DurationSerializer : KSerializer<Duration> {
    override val descriptor = PrimitiveSerialDescriptor("com.zalririx.sdk.Duration", PrimitiveKind.LONG)

    /**
     * For example, a duration of 1.5 s is written as 1500.
     */
    override fun serialize(encoder: Encoder, value: Duration) = encoder.encodeLong(value.toMillis())

    /**
     * The number is read back as milliseconds, so 1500 becomes a duration of 1.5 s.
     */
    override fun deserialize(decoder: Decoder): Duration = Duration.ofMillis(decoder.decodeLong())
}
