/*
 * Maps a Color to and from a string of '#' followed by hex digits; serialize pads the value to at
 * least six digits, and deserialize checks the pattern and then parses the digits after '#'.
 */
package de.talnolor.spf.service

import kotlinx.serialization.SerializationException as ResponseParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ColorAsStringSerializer : KSerializer<Color> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ColorAsStringSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Color {
        val hexColor = decoder.decodeString()
        if (!hexColor.matches(Regex("#[0-9a-fA-F]+"))) {
            throw ResponseParseException("Wrong color format: $hexColor")
        }
        // Values beyond Int range give null and raise the same error; #FFF parses to 0xFFF, not to
        // a shorthand colour.
        return Color(hexColor.substring(1).toIntOrNull(16)
            ?: throw ResponseParseException("Wrong color format: $hexColor"))
    }

    override fun serialize(encoder: Encoder, value: Color) {
        encoder.encodeString("#" + value.toHexString())
    }
}
