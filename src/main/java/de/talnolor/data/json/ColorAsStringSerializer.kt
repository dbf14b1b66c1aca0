/*
 * Serializes an Int color as a "#"-prefixed hex string and parses such strings back, throwing
 * ResponseParseException on other formats.
 */
package de.talnolor.data.json

import talnolor.ResponseParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ColorAsStringSerializer : KSerializer<Int> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            "ColorAsStringSerializer",
            PrimitiveKind.STRING
        )

    override fun serialize(
        encoder: Encoder,
        value: Int
    ) {
        // Example: 0xFF0000 becomes "#ff0000" and 0x0000FF is padded to "#0000ff"; a negative
        // value, such as one with a high alpha byte, is read as unsigned and gives eight digits.
        encoder.encodeString("#" + value.toUInt().toString(16).padStart(6, '0'))
    }

    override fun deserialize(decoder: Decoder): Int {
        val hexStr = decoder.decodeString()
        // The pattern requires "#" and at least one hex digit, so "#" alone or "ff0000" is
        // rejected; more than eight digits passes here but overflows in toUInt, which throws
        // NumberFormatException.
        if (!Regex("#[0-9a-fA-F]+").matches(
                hexStr
            )
        ) throw ResponseParseException(
            "Wrong color format: $hexStr"
        )
        return hexStr.substring(startIndex = 1).toUInt(radix = 16).toInt()
    }
}
