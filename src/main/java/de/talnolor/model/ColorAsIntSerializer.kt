/*
 * Encodes a Color as its raw ARGB Int and rebuilds it from that Int unchanged. Alpha is preserved,
 * and every Int decodes without error.
 */
package de.talnolor.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Allows [Color] to be serialized as ARGB int
 */
class ColorAsIntSerializer : KSerializer<Color> {
    override val descriptor = PrimitiveSerialDescriptor("ColorAsIntSerializer", PrimitiveKind.INT)

    /**
     * No validation is needed, since every Int bit pattern is a valid ARGB value.
     */
    override fun deserialize(decoder: Decoder) = Color(decoder.decodeInt())
    override fun serialize(encoder: Encoder, value: Color) {
        encoder.encodeInt(value.argb)
    }
}
