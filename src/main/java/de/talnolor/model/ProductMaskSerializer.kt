/*
 * Stores a ProductMask as a single number for kotlinx.serialization, written as the unsigned value
 * of its 32 bits.
 */
package de.talnolor.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProductMaskSerializer : KSerializer<ProductMask> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ProductMask", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): ProductMask {
        // toInt keeps only the low 32 bits, so both -1 and 4294967295 decode to Full.
        return ProductMask(decoder.decodeLong().toInt())
    }

    override fun serialize(encoder: Encoder, value: ProductMask) {
        // Going through UInt keeps the output non-negative, so Full is written as 4294967295
        // rather than -1.
        encoder.encodeLong(value.bits.toUInt().toLong())
    }
}
