/*
 * An SDK Instant as ISO-8601 text with milliseconds ("2024-05-01T08:15:30.123Z"). Reads epoch
 * milliseconds as well.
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
 * Writes an Instant as java.time's ISO text of its epoch milliseconds and reads it back from such
 * text or, in JSON, from a bare number; its parse also serves InstantSerializer2.
 */
internal object InstantSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor("com.zalririx.sdk.Instant", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) {
        // java.time.Instant.toString prints the fraction only when it is non-zero, in groups of
        // three digits, so a whole second carries no fraction.
        encoder.encodeString(java.time.Instant.ofEpochMilli(value.toEpochMilli()).toString())
    }

    override fun deserialize(decoder: Decoder): Instant {
        if (decoder is JsonDecoder) {
            val primitive = decoder.decodeJsonElement().jsonPrimitive
            // Inside JSON the element decides: a quoted value is parsed as text, a number is taken
            // as epoch milliseconds; other decoders accept only text.
            return if (primitive.isString) parse(primitive.content) else Instant.ofEpochMilli(primitive.long)
        }
        return parse(decoder.decodeString())
    }

    /**
     * OffsetDateTime.parse needs an offset such as Z, and the result is cut to milliseconds: a
     * fraction of .123456 s becomes 123 ms.
     */
    fun parse(text: String): Instant =
        Instant.ofEpochMilli(java.time.OffsetDateTime.parse(text).toInstant().toEpochMilli())
}
