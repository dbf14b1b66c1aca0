/*
 * Holds a pair of integers, locX and ppIdx, and a serializer that reads and writes them as a
 * two-element structure in which both elements are required. deserialize records in a bit mask
 * which elements it read and passes the mask to the only constructor. That constructor's init
 * block rejects any mask missing bit 0x1 or 0x2. serialize always writes both values in index
 * order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

/**
 * The only constructor takes the mask as its first argument, so code that builds an instance
 * directly must pass 3 (both bits) or init rejects it; seen itself is not stored.
 */
@Serializable
class HCIPolyPointLocationRef(
    seen: Int,
    val locX: Int,
    val ppIdx: Int,
) {
    init {
        // Both fields are required: fails if one of them was not read
        if (3 != (seen and 3)) {
            // Example: input holding only ppIdx gives seen = 2, and 2 and 3 = 2, which is not 3,
            // so this call is made with 2, 3 and the descriptor.
            throwMissingFieldException(seen, 3, HCIPolyPointLocationRefSerializer.descriptor)
        }
    }

    object HCIPolyPointLocationRefSerializer : GeneratedSerializer<HCIPolyPointLocationRef> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPolyPointLocationRef", this, 2)
            .apply {
                // false marks each element required; index 0 maps to bit 0x1 and index 1 to bit
                // 0x2.
                addElement("locX", false)
                addElement("ppIdx", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            val a0 = IntSerializer
            val a1 = IntSerializer
            return arrayOf(
                a0, a1
            )
        }

        override fun deserialize(
            decoder: Decoder
        ): HCIPolyPointLocationRef {
            val desc = descriptor
            val p = decoder.beginStructure(desc)
            // Starts at 0, but an element that is never read leaves its bit clear and init throws,
            // so this 0 never reaches a built object.
            var t0 = 0
            var t1 = 0
            var u = 0
            if (p.decodeSequentially()) {
                t0 = p.decodeIntElement(desc, 0)
                t1 = p.decodeIntElement(desc, 1)
                // 3 sets both bits, because the sequential path reads both elements.
                u = 3
            } else {
                loop@ while (true) {
                    when (val index = p.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            t0 = p.decodeIntElement(desc, 0)
                            u = u or 0x1
                        }

                        1 -> {
                            t1 = p.decodeIntElement(desc, 1)
                            u = u or 0x2
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            p.endStructure(desc)
            return HCIPolyPointLocationRef(
                u, t0, t1
            )
        }

        override fun serialize(
            encoder: Encoder,
            value: HCIPolyPointLocationRef
        ) {
            val desc = descriptor
            @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(desc)
            // No defaults are skipped: both elements are required, so both are always written.
            encoder.encodeIntElement(desc, 0, value.locX)
            encoder.encodeIntElement(desc, 1, value.ppIdx)
            encoder.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<HCIPolyPointLocationRef> = HCIPolyPointLocationRefSerializer
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIPolyPointLocationRef> by HCIPolyPointLocationRefSerializer
}
