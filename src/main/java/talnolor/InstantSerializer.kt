/*
 * Lets kotlinx.serialization store a kotlinx.datetime Instant as one string: serialize writes the
 * ISO-8601 text from toString, and deserialize reads that text back with Instant.parse.
 */
package talnolor

import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor(
        "Instant",
        PrimitiveKind.STRING
    )

    /**
     * Text that Instant.parse cannot read makes decoding fail with its exception.
     */
    override fun deserialize(decoder: Decoder): Instant {
        return Instant.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }

}
