/*
 * Holds a required himX and four optional Int values, fIdx, fLocX, tIdx and tLocX, and converts it
 * to and from a structured format through the nested Serializer. Decoding collects the five
 * elements into locals and marks each one in bitField0 with bits 0x1 to 0x10. The secondary
 * constructor demands bit 0x1 and turns every other clear bit into null. himX is a primitive Int
 * read with decodeIntElement, so its local starts at 0 and only the mask shows whether it was
 * present. Encoding always writes himX and writes the others only when they are non-null or when
 * the format encodes defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.makeNullable
import talnolor.throwMissingFieldException

@Serializable2
public class HCIJourneyHimMsg(
    public val himX: Int,
    public val fIdx: Int? = null,
    public val fLocX: Int? = null,
    public val tIdx: Int? = null,
    public val tLocX: Int? = null
) {
    /**
     * Used by the deserializer; [seen0] flags which fields were present in the input.
     */
    public constructor(
        seen0: Int,
        himX: Int,
        fIdx: Int?,
        fLocX: Int?,
        tIdx: Int?,
        tLocX: Int?
    ) : this(
        run {
            // Without this check a missing himX would pass through as the 0 that deserialize gives
            // local0 at the start; for example, seen0 = 0x1E has bit 0x1 clear and is rejected.
            if (1 != (seen0 and 1)) {
                throwMissingFieldException(seen0, 1, Serializer.descriptor)
            }
            himX
        },
        if ((seen0 and 2) == 0) null else fIdx,
        if ((seen0 and 4) == 0) null else fLocX,
        if ((seen0 and 8) == 0) null else tIdx,
        if ((seen0 and 0x10) == 0) null else tLocX
    )

    /**
     * This companion holds no serializer array because every element is handled by IntSerializer
     * or decodeIntElement directly.
     */
    public companion object {
        public fun serializer(): KSerializer<HCIJourneyHimMsg> = Serializer
    }

    public object Serializer : GeneratedSerializer<HCIJourneyHimMsg> {
        /**
         * Five elements, of which only himX is required; their order fixes indices 0 to 4 and mask
         * bits 0x1 to 0x10.
         */
        override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourneyHimMsg", this, 5).apply {
            addElement("himX", false)
            addElement("fIdx", true)
            addElement("fLocX", true)
            addElement("tIdx", true)
            addElement("tLocX", true)
        }

        /**
         * Reports a plain IntSerializer for himX and nullable wrappers for the four optional
         * indices.
         */
        public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, makeNullable(IntSerializer), makeNullable(IntSerializer), makeNullable(IntSerializer), makeNullable(IntSerializer))
        public override fun deserialize(decoder: Decoder): HCIJourneyHimMsg {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            var bitField0: Int = 0

            // Starts at 0 because this Int local cannot be null; the constructor's mask check, not
            // this value, decides whether himX was present.
            var local0: Int = 0
            var local1: Int? = null
            var local2: Int? = null
            var local3: Int? = null
            var local4: Int? = null
            // In sequential mode all five elements are read in order, and bitField0 ends as 0x1F.
            if (composite.decodeSequentially()) {
                local0 = composite.decodeIntElement(descriptor, 0)
                bitField0 = bitField0 or 0x1
                local1 = composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer, null)
                bitField0 = bitField0 or 0x2
                local2 = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer, null)
                bitField0 = bitField0 or 0x4
                local3 = composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer, null)
                bitField0 = bitField0 or 0x8
                local4 = composite.decodeNullableSerializableElement(descriptor, 4, IntSerializer, null)
                bitField0 = bitField0 or 0x10
            } else {
                var lokalsindex: Int
                var readingElements = true
                while (readingElements) {
                    // -1 ends the loop, and an index outside 0 to 4 throws UnknownFieldException.
                    lokalsindex = composite.decodeElementIndex(descriptor)

                    when (lokalsindex) {
                        -1 -> {
                            readingElements = false
                        }
                        0 -> {
                            local0 = composite.decodeIntElement(descriptor, 0)
                            bitField0 = bitField0 or 0x1
                        }
                        1 -> {
                            // Each optional element passes its current local as the previous
                            // value, so a repeated index overwrites the earlier result.
                            local1 = composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer, local1)
                            bitField0 = bitField0 or 0x2
                        }
                        2 -> {
                            local2 = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer, local2)
                            bitField0 = bitField0 or 0x4
                        }
                        3 -> {
                            local3 = composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer, local3)
                            bitField0 = bitField0 or 0x8
                        }
                        4 -> {
                            local4 = composite.decodeNullableSerializableElement(descriptor, 4, IntSerializer, local4)
                            bitField0 = bitField0 or 0x10
                        }
                        else -> throw UnknownFieldException(lokalsindex)
                    }
                }
            }

            composite.endStructure(descriptor)
            return HCIJourneyHimMsg(bitField0, local0, local1, local2, local3, local4)
        }

        public override fun serialize(encoder: Encoder, value: HCIJourneyHimMsg) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)

            // himX is always written as a primitive element, even when it is 0.
            composite.encodeIntElement(descriptor, 0, value.himX)
            // A null optional field is left out unless the format encodes defaults, in which case
            // null is written explicitly.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.fIdx != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, IntSerializer, value.fIdx)
            }

            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.fLocX != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, IntSerializer, value.fLocX)
            }

            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.tIdx != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.tIdx)
            }

            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.tLocX != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, IntSerializer, value.tLocX)
            }

            composite.endStructure(descriptor)
        }
    }
}
