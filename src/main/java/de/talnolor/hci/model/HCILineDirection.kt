/*
 * Holds a jnyRefL list of Int values and an optional dirX, and converts it to and from a
 * structured format through the nested Serializer. Both elements are optional: decoding marks bits
 * 0x1 and 0x2 in bitField0. The secondary constructor puts an empty list in place of an absent
 * jnyRefL and null in place of an absent dirX. Encoding skips an empty list and a null dirX unless
 * the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.makeNullable

/**
 * Line direction.
 */
@Serializable2
public class HCILineDirection(
    public val jnyRefL: List<Int> = listOf(),
    public val dirX: Int? = null
) {
    /**
     * Used by the deserializer; [seen0] flags which fields were present in the input.
     */
    public constructor(
        seen0: Int,
        jnyRefL: List<Int>?,
        dirX: Int?
    ) : this(
        if ((seen0 and 1) == 0) listOf() else jnyRefL!!,
        if ((seen0 and 2) == 0) null else dirX
    )

    public companion object {
        // Index 0 holds the list serializer for jnyRefL; index 1 is null because dirX uses
        // IntSerializer directly.
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(IntSerializer), null)
        public fun serializer(): KSerializer<HCILineDirection> = Serializer
    }

    public object Serializer : GeneratedSerializer<HCILineDirection> {
        override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILineDirection", this, 2).apply {
            addElement("jnyRefL", true)
            addElement("dirX", true)
        }

        /**
         * The non-null array type needs the !! on index 0, which the companion array always fills.
         */
        public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(childSerializers[0]!!, makeNullable(IntSerializer))
        public override fun deserialize(decoder: Decoder): HCILineDirection {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            var bitField0: Int = 0
            val childSerializers = childSerializers

            var local0: List<Int>? = null

            var local1: Int? = null

            if (composite.decodeSequentially()) {
                // Sequential decoding reads both elements in order, so bitField0 ends as 0x3.
                local0 = composite.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, null) as List<Int>
                bitField0 = bitField0 or 0x1
                local1 = composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer, null)
                bitField0 = bitField0 or 0x2
            } else {
                var lokalsindex: Int
                var readingElements = true
                while (readingElements) {
                    // -1 ends the loop, and any index other than 0 or 1 throws
                    // UnknownFieldException.
                    lokalsindex = composite.decodeElementIndex(descriptor)

                    when (lokalsindex) {
                        -1 -> {
                            readingElements = false
                        }
                        0 -> {
                            local0 = composite.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, local0) as List<Int>
                            bitField0 = bitField0 or 0x1
                        }
                        1 -> {
                            local1 = composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer, local1)
                            bitField0 = bitField0 or 0x2
                        }
                        else -> throw UnknownFieldException(lokalsindex)
                    }
                }
            }

            composite.endStructure(descriptor)
            // A clear bit 0x1 turns the still-null local0 into an empty list, so the built object
            // never holds a null jnyRefL.
            return HCILineDirection(bitField0, local0, local1)
        }

        public override fun serialize(encoder: Encoder, value: HCILineDirection) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            val childSerializers = childSerializers

            // jnyRefL = listOf(3, 7) differs from the empty default and is written, while an empty
            // list is skipped unless defaults are encoded; the cast gives the stored serializer
            // the List<Int> type this call needs.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.jnyRefL != listOf<Any>()) {
                composite.encodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<List<Int>>, value.jnyRefL)
            }

            // A null dirX is omitted unless the format encodes defaults.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.dirX != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, IntSerializer, value.dirX)
            }

            composite.endStructure(descriptor)
        }
    }
}
