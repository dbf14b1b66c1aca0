/*
 * Encodes a RelativeLocalDateTime as a single string through toString and decodes it through
 * parse. Day 0 values therefore look like plain times, and other days carry the offset and an
 * underscore before the time.
 */
package de.talnolor.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RelativeLocalDateTimeAsStringSerializer : KSerializer<RelativeLocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("RelativeLocalDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RelativeLocalDateTime {
        return RelativeLocalDateTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: RelativeLocalDateTime) {
        encoder.encodeString(value.toString())
    }
}
