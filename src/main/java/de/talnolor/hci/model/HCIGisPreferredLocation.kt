/*
 * Converts HCIGisPreferredLocation, a required type plus two optional Location2 values, with a
 * hand-written kotlinx.serialization serializer. The descriptor fixes index 0 for type, 1 for dLoc
 * and 2 for sLoc, and deserialize, serialize and childSerializers use those indexes. Decoding
 * reads the three elements either in one fixed pass or key by key, records each one seen in a bit
 * field, and checks that type was present before building the object. Encoding always writes type,
 * and writes each location only when it is non-null or defaults are requested.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/**
 * GisPreferredLocation.
 */
@Serializable
class HCIGisPreferredLocation(
    val type : GisPreferredLocationType,
    val dLoc : Location2? = null,
    val sLoc : Location2? = null
) {

    companion object {
        /**
         * Only slot 0 holds a serializer, the one for type; both decode paths and serialize take
         * it from here. Inside Serializer this property is reached by the same name as the
         * childSerializers() function.
         */
        private val childSerializers: Array<KSerializer<*>?> = arrayOf(
            GisPreferredLocationType.serializer(),
            null,
            null
        )

        fun serializer(): KSerializer<HCIGisPreferredLocation> = Serializer
    }

    object Serializer : GeneratedSerializer<HCIGisPreferredLocation> {
        /**
         * The count 3 must match the three addElement calls. Type is added with false, which makes
         * it required; the two locations are added with true.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGisPreferredLocation"
, this, 3).apply {addElement("type", false)
                addElement("dLoc", true)
                addElement("sLoc", true)
            }

        /**
         * Returns the type serializer from slot 0 unchanged and wraps the location serializers in
         * nullable, matching the property types.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            childSerializers[0]!!,
            Location2.Serializer.nullable,
            Location2.Serializer.nullable
        )

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIGisPreferredLocation
        {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            val serializers = childSerializers
            // Bit 1 marks type, 2 marks dLoc and 4 marks sLoc.
            var bitField: Int
            // Nullable only while decoding is in progress; the constructor call unwraps it with
            // !!.
            var vALUETYPE: GisPreferredLocationType? = null
            var valueDLOC: Location2? = null
            var valueSLOC: Location2? = null
            if (input.decodeSequentially()) {
                vALUETYPE = input.decodeSerializableElement(
                    desc,
                    0,
                    serializers[0] as KSerializer<GisPreferredLocationType>
                )
                valueDLOC = input.decodeNullableSerializableElement(
                    desc,
                    1,
                    Location2.Serializer
                )
                valueSLOC = input.decodeNullableSerializableElement(
                    desc,
                    2,
                    Location2.Serializer
                )
                // 7 sets all three bits, so the required check below passes in sequential mode.
                bitField = 7
            } else {
                var loop = true
                bitField = 0
                while (loop) {
                    when (val elementIndex = input.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> loop = false
                        0 -> {
                            // If type appears more than once, the earlier value is handed over as
                            // the merge base.
                            vALUETYPE = input.decodeSerializableElement(
                                desc,
                                0,
                                serializers[0] as KSerializer<GisPreferredLocationType>,
                                vALUETYPE
                            )
                            bitField = bitField or 1
                        }
                        1 -> {
                            valueDLOC = input.decodeNullableSerializableElement(
                                desc,
                                1,
                                Location2.Serializer,
                                valueDLOC
                            )
                            bitField = bitField or 2
                        }
                        2 -> {
                            valueSLOC = input.decodeNullableSerializableElement(
                                desc,
                                2,
                                Location2.Serializer,
                                valueSLOC
                            )
                            bitField = bitField or 4
                        }
                        else -> {
                            // Any index outside 0 to 2 stops decoding with an exception.
                            throw UnknownFieldException(elementIndex)
                        }
                    }
                }
            }
            input.endStructure(desc)
            // "type" is required
            if (1 != (bitField and 1)) {
                // Reached when bit 1 is clear. Example: input holding only dLoc leaves bitField at
                // 2, and 2 and 1 gives 0, so the seen mask 2, the required mask 1 and the
                // descriptor go to the helper.
                throwMissingFieldException(bitField, 1, descriptor)
            }
            return HCIGisPreferredLocation(
                vALUETYPE!!,
                valueDLOC,
                valueSLOC
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIGisPreferredLocation)
        {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val serializers = childSerializers
            // Type is written unconditionally, because it has no default.
            output.encodeSerializableElement(
                desc,
                0,
                serializers[0] as KSerializer<GisPreferredLocationType>,
                value.type
            )
            // A null dLoc is skipped unless the format requests defaults, in which case an
            // explicit null is written.
            if (output.shouldEncodeElementDefault(desc, 1) || value.dLoc != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    1,
                    Location2.Serializer,
                    value.dLoc
                )
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.sLoc != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    2,
                    Location2.Serializer,
                    value.sLoc
                )
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object HCIGisPreferredLocationSerializer : kotlinx.serialization.KSerializer<HCIGisPreferredLocation> by Serializer
}
