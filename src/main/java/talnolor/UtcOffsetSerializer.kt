/*
 * Writes a UtcOffset as its toString text and reads it back with UtcOffset.parse, which throws on
 * text it cannot parse.
 */
package talnolor

import kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UtcOffsetSerializer : KSerializer<UtcOffset> {
    override val descriptor = PrimitiveSerialDescriptor("UtcOffset", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = UtcOffset.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: UtcOffset) = encoder.encodeString(value.toString())
}
