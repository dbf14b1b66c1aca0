/*
 * Holds a ServiceResult made of a list of RoutingPreselection entries, a nullable Location2
 * reference and a list of technical message strings, and converts it with kotlinx.serialization
 * through its companion Serializer. serialize writes an element only when the format asks for
 * defaults or the value differs from its default. deserialize either reads all three elements in
 * order or follows the indices the decoder reports, setting one bit of seen per element read. It
 * then passes seen to the secondary constructor, which puts defaults in place of unread elements.
 * Indices 0 to 2 must name the same element in the descriptor, the serializers array,
 * childSerializers, serialize and deserialize.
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

@Serializable(with = GisSearchResult.Serializer::class)
class GisSearchResult(
    @JvmField val preselectionL: List<RoutingPreselection> = listOf(),
    @JvmField val refLoc: Location2? = null,
    @JvmField val techMsgL: List<String> = listOf(),
): ServiceResult() {

    // Used by the serializer: the bits of seen mark the fields that were read, the others take their defaults
    constructor(seen: Int, preselectionL: List<RoutingPreselection>?, refLoc: Location2?, techMsgL: List<String>?) : this(
        if ((seen and 1) == 0) emptyList() else preselectionL!!,
        if ((seen and 2) == 0) null else refLoc,
        if ((seen and 4) == 0) emptyList() else techMsgL!!,
    )

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    companion object Serializer : GeneratedSerializer<GisSearchResult> {
        // Indexed by element number. Slot 1 is null because refLoc is encoded with
        // Location2.Serializer directly, so only slots 0 and 2 are read from this array.
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(RoutingPreselection.Serializer), null, ArrayListSerializer(StringSerializer))

        override fun serialize(encoder: Encoder, value: GisSearchResult) {
            val desc = GisSearchResult.Serializer.descriptor
            val output = encoder.beginStructure(desc)
            val serializers = GisSearchResult.Serializer.serializers
            // The comparison with an empty list is structural, so any empty list counts as the
            // default, not only the default instance. With a format that does not encode defaults,
            // an empty preselectionL leaves no key in the output.
            if (output.shouldEncodeElementDefault(desc, 0) || value.preselectionL != emptyList<RoutingPreselection>()) {
                output.encodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<RoutingPreselection>>, value.preselectionL)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.refLoc != null) {
                output.encodeNullableSerializableElement(desc, 1, Location2.Serializer as KSerializer<Location2?>, value.refLoc)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMsgL != emptyList<String>()) {
                output.encodeSerializableElement(desc, 2, serializers.get(2) as KSerializer<List<String>>, value.techMsgL)
            }
            output.endStructure(desc)
        }
        override fun deserialize(decoder: Decoder): GisSearchResult {
            val desc = GisSearchResult.Serializer.descriptor
            val input = decoder.beginStructure(desc)
            val serializers = GisSearchResult.Serializer.serializers
            // When true, the decoder promises every element in index order, so all three are read
            // without asking for indices. seen is set to 7, which is bits 1, 2 and 4 together.
            val sequential = input.decodeSequentially()
            var preselectionL: List<RoutingPreselection>? = null
            var refLoc: Location2? = null
            var techMsgL: List<String>? = null
            var seen: Int
            if (sequential) {
                preselectionL = input.decodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<RoutingPreselection>>, null) as List<RoutingPreselection>
                refLoc = input.decodeNullableSerializableElement(desc, 1, Location2.Serializer as KSerializer<Location2?>, null)
                techMsgL = input.decodeSerializableElement(desc, 2, serializers.get(2) as KSerializer<List<String>>, null) as List<String>
                seen = 7
            } else {
                var reading = 1
                seen = 0
                while (reading != 0) {
                    val index = input.decodeElementIndex(desc)
                    // decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE) once the
                    // structure has no more elements, which ends the loop. Any other index outside
                    // 0 to 2 ends in UnknownFieldException.
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    throw UnknownFieldException(index)
                                }
                                techMsgL = input.decodeSerializableElement(desc, 2, serializers.get(2) as KSerializer<List<String>>, techMsgL) as List<String>
                                seen = seen or 4
                            } else {
                                refLoc = input.decodeNullableSerializableElement(desc, 1, Location2.Serializer as KSerializer<Location2?>, refLoc)
                                seen = seen or 2
                            }
                        } else {
                            // The value read so far is passed as previousValue, so a repeated key
                            // hands the decoder the earlier list. The bit is set either way.
                            preselectionL = input.decodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<RoutingPreselection>>, preselectionL) as List<RoutingPreselection>
                            seen = seen or 1
                        }
                    } else {
                        reading = 0
                    }
                }
            }
            input.endStructure(desc)
            // Example: input holding only techMsgL leaves seen at 4. The constructor then gives
            // preselectionL an empty list, refLoc null and techMsgL the decoded list.
            return GisSearchResult(seen, preselectionL, refLoc, techMsgL)
        }
        // The serial name is fixed here and does not follow the Kotlin class name. 3 is the
        // element count and must match the addElement calls, each of which marks its element
        // optional with true.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_GisSearch", GisSearchResult.Serializer, 3).also {
            descriptor ->
            descriptor.addElement("preselectionL", true)
            descriptor.addElement("refLoc", true)
            descriptor.addElement("techMsgL", true)
        }
        // Returns one serializer per element in index order, used to describe the elements. refLoc
        // is wrapped with nullable to match its nullable property.
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = GisSearchResult.Serializer.serializers
            return arrayOf(
                serializers.get(0)!!,
                Location2.Serializer.nullable,
                serializers.get(2)!!
            )
        }
    }
}
