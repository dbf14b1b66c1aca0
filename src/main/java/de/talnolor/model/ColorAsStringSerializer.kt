/*
 * Reads and writes Color as a '#'-prefixed hex string. Decoding checks the format first and leaves
 * digit-count handling to Color.fromHex.
 */
package de.talnolor.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Allows [Color] to be serialized as a color string like '#aarrggbb'
 */
class ColorAsStringSerializer : KSerializer<Color> {
    override val descriptor = PrimitiveSerialDescriptor("ColorAsStringSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Color {
        val text = decoder.decodeString()
        // matches tests the whole string, so a missing '#', more than eight digits or trailing
        // characters fail here with SerializationException.
        if(!(text.matches(Regex("#[0-9a-fA-F]{1,8}")))){
            throw SerializationException("Wrong color format: $text")
        }

        // Strips the '#'. For example "#abc" decodes to opaque 0xFF000ABC.
        return Color.fromHex(text.substring(1))
    }

    override fun serialize(encoder: Encoder, value: Color) {
        // hex always has eight lowercase digits, so White becomes "#ffffffff". A short input such
        // as "#abc" therefore comes back as "#ff000abc".
        encoder.encodeString("#${value.hex}")
    }
}
