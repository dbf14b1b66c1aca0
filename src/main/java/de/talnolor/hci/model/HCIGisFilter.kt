/*
 * Holds a filter with a required mode and type and an optional profile and meta string, and
 * converts it to and from a structured format through the nested Serializer object. Decoding reads
 * the four elements either in a fixed order or by index in a loop, and records each element it
 * reads as a bit in bitField0. It passes that mask to the secondary constructor, which rejects
 * input lacking mode or type and applies the defaults for the rest. Encoding always writes mode
 * and type, and skips a null profile or meta unless the format asks for defaults. Element indices
 * 0 to 3 and bits 0x1, 0x2, 0x4 and 0x8 must stay in step across the descriptor, both methods and
 * the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.makeNullable
import talnolor.throwMissingFieldException

@Serializable2
public class HCIGisFilter(
    public val mode: HCIGisFilterMode,
    public val type: HCIGisFilterType,
    public val profile: GisProfile? = null,
    public val meta: String? = null
) {
    /**
     * Used by the deserializer; [seen0] flags which fields were present in the input.
     */
    public constructor(
        seen0: Int,
        mode: HCIGisFilterMode?,
        type: HCIGisFilterType?,
        profile: GisProfile?,
        meta: String?
    ) : this(
        run {
            // Bits 0x1 and 0x2 stand for mode and type, and both must be set: seen0 = 5 (mode and
            // profile) gives 5 and 3 = 1, which is not 3, so throwMissingFieldException is called
            // with the required mask 3.
            if (3 != (seen0 and 3)) {
                throwMissingFieldException(seen0, 3, Serializer.descriptor)
            }
            // This is reached only after the mask check, and deserialize sets each bit only after
            // assigning that value, so the !! on mode and on type relies on that order.
            mode!!
        },
        type!!,
        if ((seen0 and 4) == 0) null else profile,
        if ((seen0 and 8) == 0) null else meta
    )

    public companion object {
        // Indices 2 and 3 are null because both methods pass GisProfile.Serializer and
        // StringSerializer directly for those elements; only indices 0 and 1 are read from this
        // array.
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(HCIGisFilterMode.serializer(), HCIGisFilterType.serializer(), null, null)
        public fun serializer(): KSerializer<HCIGisFilter> = Serializer
    }

    public object Serializer : GeneratedSerializer<HCIGisFilter> {
        /**
         * The order of addElement calls fixes the indices 0 to 3 used by both methods; the flag
         * marks an element as optional and matches which constructor parameters have defaults.
         */
        override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGisFilter", this, 4).apply {
            addElement("mode", false)
            addElement("type", false)
            addElement("profile", true)
            addElement("meta", true)
        }

        /**
         * Reports nullable wrappers for profile and meta, since those elements may be encoded as
         * null.
         */
        public override fun childSerializers(): Array<KSerializer<*>?> = arrayOf(childSerializers[0], childSerializers[1], makeNullable(GisProfile.Serializer), makeNullable(StringSerializer))
        public override fun deserialize(decoder: Decoder): HCIGisFilter {
            val descriptor = descriptor
            val composite = decoder.beginStructure(descriptor)
            var bitField0: Int = 0
            val childSerializers = childSerializers

            var local0: HCIGisFilterMode? = null

            var local1: HCIGisFilterType? = null

            var local2: GisProfile? = null

            var local3: String? = null

            // When the format reports sequential decoding, all four elements are read in declared
            // order and every bit is set, so the mask ends as 0xF.
            if (composite.decodeSequentially()) {
                local0 = composite.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, null) as HCIGisFilterMode
                bitField0 = bitField0 or 0x1
                local1 = composite.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, null) as HCIGisFilterType
                bitField0 = bitField0 or 0x2
                local2 = composite.decodeNullableSerializableElement(descriptor, 2, GisProfile.Serializer, null)
                bitField0 = bitField0 or 0x4
                local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                bitField0 = bitField0 or 0x8
            } else {
                var lokalsindex: Int
                var readingElements = true
                while (readingElements) {
                    // Gives the index of the next element present; -1 ends the loop, and any index
                    // outside 0 to 3 throws UnknownFieldException.
                    lokalsindex = composite.decodeElementIndex(descriptor)

                    when (lokalsindex) {
                        -1 -> {
                            readingElements = false
                        }
                        0 -> {
                            // The current local is passed as the previous value, so a repeated
                            // element is decoded with the earlier result at hand and the last one
                            // read is kept.
                            local0 = composite.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, local0) as HCIGisFilterMode
                            bitField0 = bitField0 or 0x1
                        }
                        1 -> {
                            local1 = composite.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, local1) as HCIGisFilterType
                            bitField0 = bitField0 or 0x2
                        }
                        2 -> {
                            // profile may decode as null; the bit still records that the element
                            // was present, and the constructor then keeps that null.
                            local2 = composite.decodeNullableSerializableElement(descriptor, 2, GisProfile.Serializer, local2)
                            bitField0 = bitField0 or 0x4
                        }
                        3 -> {
                            local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
                            bitField0 = bitField0 or 0x8
                        }
                        else -> throw UnknownFieldException(lokalsindex)
                    }
                }
            }

            // Closes the structure opened by beginStructure before the constructor checks the
            // mask.
            composite.endStructure(descriptor)
            return HCIGisFilter(bitField0, local0, local1, local2, local3)
        }

        public override fun serialize(encoder: Encoder, value: HCIGisFilter) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            val childSerializers = childSerializers

            composite.encodeSerializableElement(descriptor, 0, childSerializers[0]!!, value.mode)
            composite.encodeSerializableElement(descriptor, 1, childSerializers[1]!!, value.type)
            // profile is written when it is non-null, or when the format asks for defaults, in
            // which case a null is written explicitly.
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.profile != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, GisProfile.Serializer, value.profile)
            }

            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.meta != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.meta)
            }

            composite.endStructure(descriptor)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object HCIGisFilterSerializer : kotlinx.serialization.KSerializer<HCIGisFilter> by Serializer
}
