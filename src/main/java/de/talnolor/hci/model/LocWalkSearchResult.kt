/*
 * Holds a ServiceResult of an optional HciCommon block, a list of LocationWalk entries and
 * technical message strings, converted by kotlinx.serialization through the companion Serializer.
 * serialize skips each element that the format does not want written as a default. deserialize
 * gathers the elements into locals plus a bit mask, which the secondary constructor turns into the
 * final object. Element 0 is nullable and goes through HciCommon.Serializer directly. Elements 1
 * and 2 are lists whose serializers sit in the serializers array at the same indices.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = LocWalkSearchResult.Serializer::class)
class LocWalkSearchResult(
    @JvmField val common: HciCommon? = null,
    @JvmField val locWalkL: List<LocationWalk> = listOf(),
    @JvmField val techMsgL: List<String> = listOf(),
): ServiceResult() {

    // Used by the serializer: the bits of seen mark the fields that were read, the others take their defaults
    constructor(seen: Int, common: HciCommon?, locWalkL: List<LocationWalk>?, techMsgL: List<String>?) : this(
        if ((seen and 1) == 0) null else common,
        if ((seen and 2) == 0) emptyList() else locWalkL!!,
        if ((seen and 4) == 0) emptyList() else techMsgL!!,
    )

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    companion object Serializer : GeneratedSerializer<LocWalkSearchResult> {
        // @JvmField exposes the array to Java as a plain static field. Slot 0 stays null because
        // common never reads from this array.
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(LocationWalk.Serializer), ArrayListSerializer(StringSerializer))

        override fun serialize(encoder: Encoder, value: LocWalkSearchResult) {
            val desc = LocWalkSearchResult.Serializer.descriptor
            val output = encoder.beginStructure(desc)
            val serializers = LocWalkSearchResult.Serializer.serializers
            // When shouldEncodeElementDefault is false, a null common is not written. Decoding the
            // missing key then leaves bit 1 clear and the constructor restores null, so both paths
            // end at null.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) {
                output.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer as KSerializer<HciCommon?>, value.common)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.locWalkL != emptyList<LocationWalk>()) {
                output.encodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<LocationWalk>>, value.locWalkL)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMsgL != emptyList<String>()) {
                output.encodeSerializableElement(desc, 2, serializers.get(2) as KSerializer<List<String>>, value.techMsgL)
            }
            output.endStructure(desc)
        }
        override fun deserialize(decoder: Decoder): LocWalkSearchResult {
            val desc = LocWalkSearchResult.Serializer.descriptor
            val input = decoder.beginStructure(desc)
            val serializers = LocWalkSearchResult.Serializer.serializers
            val sequential = input.decodeSequentially()
            var common: HciCommon? = null
            var locWalkL: List<LocationWalk>? = null
            var techMsgL: List<String>? = null
            val seen: Int
            if (sequential) {
                common = input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer as KSerializer<HciCommon?>, null)
                locWalkL = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<LocationWalk>>, null) as List<LocationWalk>
                techMsgL = input.decodeSerializableElement(desc, 2, serializers.get(2) as KSerializer<List<String>>, null) as List<String>
                seen = 7
            } else {
                var reading = 1
                // bits starts empty and gains 1, 2 or 4 as common, locWalkL and techMsgL are read.
                // It is copied into seen only after the loop ends.
                var bits = 0
                while (reading != 0) {
                    val index = input.decodeElementIndex(desc)
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    throw UnknownFieldException(index)
                                }
                                techMsgL = input.decodeSerializableElement(desc, 2, serializers.get(2) as KSerializer<List<String>>, techMsgL) as List<String>
                                bits = bits or 4
                            } else {
                                // The cast to List makes a null result fail here, so bit 2 is only
                                // set together with a list. The constructor's !! relies on that.
                                locWalkL = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<LocationWalk>>, locWalkL) as List<LocationWalk>
                                bits = bits or 2
                            }
                        } else {
                            // Unlike the list elements, common may decode as null. Bit 1 is still
                            // set, and the constructor keeps that null.
                            common = input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer as KSerializer<HciCommon?>, common)
                            bits = bits or 1
                        }
                    } else {
                        reading = 0
                    }
                }
                seen = bits
            }
            input.endStructure(desc)
            // Example: input with common and locWalkL but no techMsgL gives seen 3. techMsgL
            // becomes an empty list, while the other two keep their decoded values.
            return LocWalkSearchResult(seen, common, locWalkL, techMsgL)
        }
        // The fixed serial name is independent of the class name. The count 3 must equal the
        // number of addElement calls below.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LocWalkSearch", LocWalkSearchResult.Serializer, 3).also {
            descriptor ->
            descriptor.addElement("common", true)
            descriptor.addElement("locWalkL", true)
            descriptor.addElement("techMsgL", true)
        }
        // The order follows the element indices: the nullable HciCommon serializer first, then the
        // two list serializers from the array. The !! there holds because slots 1 and 2 are
        // filled.
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = LocWalkSearchResult.Serializer.serializers
            return arrayOf(
                HciCommon.Serializer.nullable,
                serializers.get(1)!!,
                serializers.get(2)!!
            )
        }
    }
}
