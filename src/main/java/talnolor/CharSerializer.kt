/*
 * Serializes a Char as one primitive char value, reading and writing it through the decoder's and
 * encoder's own char methods. The file-level suppression is what lets it use the library-internal
 * PrimitiveSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PrimitiveSerialDescriptor

object CharSerializer : KSerializer<Char> {
    /**
     * The name kotlin.Char with kind CHAR tells formats to treat the value as a bare character.
     */
    override val descriptor = PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR)

    override fun deserialize(decoder: Decoder): Char {
        return decoder.decodeChar()
    }

    override fun serialize(encoder: Encoder, value: Char) {
        return encoder.encodeChar(value)
    }
}
