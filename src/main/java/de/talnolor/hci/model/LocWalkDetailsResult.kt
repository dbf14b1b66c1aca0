/*
 * Holds a service result made of a nullable common block, a list of LocationWalk entries and
 * technical message strings, serialized under the name HCIServiceResult_LocWalkDetails. It uses
 * the same element-index and seen-mask scheme as GisRouteResult. Deserialize gathers elements and
 * a bitmask, and the mask constructor substitutes defaults for the elements it did not see.
 * Serialize skips elements equal to their defaults unless the format encodes defaults. The
 * companion array holds the list serializers by index for all three Serializer methods.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

@Serializable
class LocWalkDetailsResult : ServiceResult {
    /**
     * Null unless the input carried a common element.
     */
    val common : HciCommon?
    val locWalkL : List<LocationWalk>
    /**
     * Decoded with the plain string serializer; empty when the input had none.
     */
    val techMsgL : List<String>

    /**
     * Its defaults match what the seen constructor fills in for unseen elements, so building with
     * no arguments gives the same field values as decoding an empty object.
     */
    constructor(
        common : HciCommon? = null,
        locWalkL : List<LocationWalk> = emptyList(),
        techMsgL : List<String> = emptyList(),
    ) : super() {
        this.common = common
        this.locWalkL = locWalkL
        this.techMsgL = techMsgL
    }

    // Used by the serializer: each bit of seen marks a field read from the input, the others get their defaults.
    constructor(
        seen : Int,
        common : HciCommon?,
        locWalkL : List<LocationWalk>?,
        techMsgL : List<String>?,
    ) : super(seen) {
        this.common = if ((seen and 1) == 0) null else common
        // Bit value 2 marks locWalkL as seen; for example, seen = 3 keeps common and locWalkL and
        // leaves techMsgL empty.
        this.locWalkL = if ((seen and 2) == 0) emptyList() else locWalkL!!
        this.techMsgL = if ((seen and 4) == 0) emptyList() else techMsgL!!
    }

    object Serializer : GeneratedSerializer<LocWalkDetailsResult> {
        override fun serialize(encoder: Encoder, value: LocWalkDetailsResult) {
            val output = encoder.beginStructure(descriptor)
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.common != null) output.encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value.common)
            // Written only when non-empty or when the format wants defaults; the cast trusts
            // serializers[1] to be the LocationWalk list serializer.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.locWalkL != emptyList<LocationWalk>()) output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<LocationWalk>>, value.locWalkL)
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != emptyList<String>()) output.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>, value.techMsgL)
            output.endStructure(descriptor)
        }

        /**
         * Each branch records element i as bit 1 shl i, so with all three elements present in
         * either mode the mask is 7.
         */
        override fun deserialize(decoder: Decoder): LocWalkDetailsResult {
            var bitMask0 = 0
            var local0 : HciCommon? = null
            var local1: List<LocationWalk>? = null
            var local2: List<String>? = null
            val input = decoder.beginStructure(descriptor)
            // Taken only when the format commits to reading every element in order, so no element
            // can be missing on this path.
            if (input.decodeSequentially()) {
                local0 = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, local0)
                bitMask0 = bitMask0 or 1
                local1 = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<LocationWalk>>, local1)
                bitMask0 = bitMask0 or 2
                local2 = input.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>, local2)
                bitMask0 = bitMask0 or 4
            } else {
                loop@ while (true) {
                    // Index -1 marks the end of the object; any index beyond 2 throws
                    // UnknownFieldException instead of being skipped.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            local0 = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<LocationWalk>>, local1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = input.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>, local2)
                            bitMask0 = bitMask0 or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(descriptor)
            // The mask constructor discards any local whose bit is unset.
            return LocWalkDetailsResult(bitMask0, local0, local1, local2)
        }

        /**
         * Serial name and element count 3; every element is optional, so an empty input object
         * decodes to all defaults.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LocWalkDetails", Serializer, 3).apply {
            addElement("common", true)
            addElement("locWalkL", true)
            addElement("techMsgL", true)
        }

        /**
         * Order must match the descriptor's element indices.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HciCommon.Serializer.nullable,
            serializers[1]!!,
            serializers[2]!!
        )

    }

    companion object{
        /**
         * Only slots 1 and 2 are filled; slot 0 stays null because HciCommon.Serializer is used
         * directly.
         */
        val serializers : Array<KSerializer<*>?> = arrayOf(
            null,
            ArrayListSerializer(LocationWalk.Serializer),
            ArrayListSerializer(StringSerializer)
        )
        /**
         * Returns the Serializer object for the library and callers.
         */
        fun serializer() : KSerializer<LocWalkDetailsResult> = Serializer
    }

}
