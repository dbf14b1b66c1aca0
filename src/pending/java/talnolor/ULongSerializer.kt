/*
 * Serializes unsigned 64-bit values as signed longs through an inline encoder and decoder, under
 * the serial name kotlin.ULong. toLong and toULong keep the same bits, so ULong.MAX_VALUE is
 * written as -1 and reads back unchanged.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ULongSerializer : KSerializer<ULong> { override val descriptor: SerialDescriptor =
        DescriptorFactory.primitiveDescriptor("kotlin.ULong", Long.serializer())

    private fun decodeLong(decoder: Decoder): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()
    private fun encodeLong(encoder: Encoder, long: ULong) {
        encoder.encodeInline(descriptor).encodeLong(long.toLong())
    }

    override fun deserialize(decoder: Decoder): ULong = decodeLong(decoder)

    override fun serialize(encoder: Encoder, value: ULong) {
        encodeLong(encoder, value)
    }
}
