/*
 * An SDK Instant as epoch milliseconds. Reads ISO-8601 text as well.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Writes the same Instant as a JSON number of epoch milliseconds; on read it takes numbers and, in
 * JSON, also ISO text through InstantSerializer.parse.
 */
internal object InstantSerializer2 : KSerializer<Instant> {
    /**
     * The LONG kind and its own serial name keep this descriptor apart from InstantSerializer's
     * STRING one.
     */
    override val descriptor = PrimitiveSerialDescriptor("com.zalririx.sdk.InstantMillis", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeLong(value.toEpochMilli())
    }

    override fun deserialize(decoder: Decoder): Instant {
        if (decoder is JsonDecoder) {
            val primitive = decoder.decodeJsonElement().jsonPrimitive
            return if (primitive.isString) InstantSerializer.parse(primitive.content) else Instant.ofEpochMilli(primitive.long)
        }
        // Outside JSON only a long is read; text is not accepted there.
        return Instant.ofEpochMilli(decoder.decodeLong())
    }
}
