/*
 * Holds a required numInfo string and a matchLocL list of HCIMatchLocation entries that defaults
 * to empty, and converts it to and from a structured format through the nested Serializer.
 * Decoding sets bit 0x1 for numInfo and bit 0x2 for matchLocL in bitField0. The secondary
 * constructor calls throwMissingFieldException if bit 0x1 is clear and uses an empty list if bit
 * 0x2 is clear. numInfo is read and written as a plain string element, while the list goes through
 * the serializer stored at index 1 of the companion array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.throwMissingFieldException

@Serializable2
public class HCIHimMatchSingleJourneyFilter(
    public val numInfo: String,
    public val matchLocL: List<HCIMatchLocation> = listOf()
) {
    /**
     * Used by the deserializer; [seen0] flags which fields were present in the input.
     */
    public constructor(
        seen0: Int,
        numInfo: String?,
        matchLocL: List<HCIMatchLocation>?
    ) : this(
        run {
            // Only numInfo is required: seen0 = 2 (the list alone) gives 2 and 1 = 0 and fails,
            // while seen0 = 1 passes with matchLocL set to an empty list.
            if (1 != (seen0 and 1)) {
                throwMissingFieldException(seen0, 1, Serializer.descriptor)
            }
            numInfo!!
        },
        if ((seen0 and 2) == 0) listOf() else matchLocL!!
    )

    public companion object {
        // Index 0 is null because numInfo is handled by decodeStringElement and
        // encodeStringElement rather than a serializer object.
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(HCIMatchLocation.Serializer))
        public fun serializer(): KSerializer<HCIHimMatchSingleJourneyFilter> = Serializer
    }

    public object Serializer : GeneratedSerializer<HCIHimMatchSingleJourneyFilter> {
        override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMatchSingleJourneyFilter", this, 2).apply {
            addElement("numInfo", false)
            addElement("matchLocL", true)
        }

        public override fun childSerializers(): Array<KSerializer<*>?> = arrayOf(StringSerializer, childSerializers[1])
        public override fun deserialize(decoder: Decoder): HCIHimMatchSingleJourneyFilter {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            var bitField0: Int = 0
            val childSerializers = childSerializers

            var local0: String? = null

            var local1: List<HCIMatchLocation>? = null

            if (composite.decodeSequentially()) {
                // Sequential mode reads both elements in order, so bitField0 ends as 0x3.
                local0 = composite.decodeStringElement(descriptor, 0)
                bitField0 = bitField0 or 0x1
                local1 = composite.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, null) as List<HCIMatchLocation>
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
                            local0 = composite.decodeStringElement(descriptor, 0)
                            bitField0 = bitField0 or 0x1
                        }
                        1 -> {
                            // The current list is passed as the previous value, and the last
                            // matchLocL element read replaces any earlier one.
                            local1 = composite.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, local1) as List<HCIMatchLocation>
                            bitField0 = bitField0 or 0x2
                        }
                        else -> throw UnknownFieldException(lokalsindex)
                    }
                }
            }

            composite.endStructure(descriptor)
            return HCIHimMatchSingleJourneyFilter(bitField0, local0, local1)
        }

        public override fun serialize(encoder: Encoder, value: HCIHimMatchSingleJourneyFilter) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            val childSerializers = childSerializers

            composite.encodeStringElement(descriptor, 0, value.numInfo)
            // An empty matchLocL equals the default and is left out unless the format encodes
            // defaults, whereas numInfo above is written unconditionally.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.matchLocL != listOf<Any>()) {
                composite.encodeSerializableElement(descriptor, 1, childSerializers[1]!!, value.matchLocL)
            }

            composite.endStructure(descriptor)
        }
    }
}
