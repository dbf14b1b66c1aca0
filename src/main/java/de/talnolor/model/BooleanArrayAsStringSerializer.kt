/*
 * Converts a BooleanArray to and from a compact string with one character per element and no
 * separators. It round-trips arrays it wrote itself.
 */
package de.talnolor.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A custom serializer that serializes a BooleanArray as a string of 1's and 0's without separators
 */
internal object BooleanArrayAsStringSerializer : KSerializer<BooleanArray> {
    override val descriptor = PrimitiveSerialDescriptor("BooleanArrayAsString", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): BooleanArray {
        // Only '1' counts as true; any other character, including '0', becomes false. For example
        // "10x" gives [true, false, false], and an empty string gives an empty array.
        return decoder.decodeString().map {
            it == '1'
        }.toBooleanArray()
    }

    override fun serialize(encoder: Encoder, value: BooleanArray) {
        // Writes '1' or '0' for each element in array order.
        encoder.encodeString(value.joinToString(separator = "") { if (it) "1" else "0" })
    }
}
