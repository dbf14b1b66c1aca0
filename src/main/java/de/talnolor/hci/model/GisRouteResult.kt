/*
 * Holds a service result of three fields (a nullable common block, a list of connection fragments
 * and technical message strings) and converts it with a hand-written kotlinx.serialization
 * serializer under the name HCIServiceResult_GisRoute. Serializer.deserialize reads elements by
 * index, records each one it sees as a bit, and passes that mask to the secondary constructor,
 * which puts defaults in place of unseen elements. Serializer.serialize writes an element only
 * when it differs from its default or the format asks for defaults. The companion's serializers
 * array supplies the list serializers by element index to serialize, deserialize and
 * childSerializers.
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
class GisRouteResult : ServiceResult {
    /**
     * Null when the input had no common element; serialize then omits it unless the format encodes
     * defaults.
     */
    val common : HciCommon?
    val conL : List<FragmentBase>
    val techMsgL: List<String>

    /**
     * Constructor for building a result in code; its defaults match what the seen-mask constructor
     * fills in, so a no-argument result and a decoded empty object have the same field values.
     */
    constructor(
        common : HciCommon? = null,
        conL : List<FragmentBase> = emptyList(),
        techMsgL: List<String> = emptyList()
    ) : super() {
        this.common = common
        this.conL = conL
        this.techMsgL = techMsgL
    }

    // Used by the serializer: each bit of seen marks a field read from the input, the others get their defaults.
    constructor(
        seen : Int,
        common : HciCommon?,
        conL : List<FragmentBase>?,
        techMsgL: List<String>?
    ) : super(seen) {
        // Bit 1 stands for element 0, so an unseen common becomes null whatever was passed.
        this.common = if ((seen and 1) == 0) null else common
        // Bit 2 stands for element 1, and the !! relies on the decoder having produced a list
        // whenever that bit is set; for example, seen = 6 keeps conL and techMsgL and sets common
        // to null.
        this.conL = if ((seen and 2) == 0) emptyList() else conL!!
        this.techMsgL = if ((seen and 4) == 0) emptyList() else techMsgL!!
    }

    object Serializer : GeneratedSerializer<GisRouteResult> {
        override fun serialize(encoder: Encoder, value: GisRouteResult) {
            val output = encoder.beginStructure(descriptor)
            // A null common is written as an explicit null only when the format asks for defaults;
            // otherwise it is skipped.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.common != null) output.encodeNullableSerializableElement(descriptor,0, HciCommon.Serializer,value.common)
            // List equality compares contents, so any non-empty list is written and an empty one
            // is skipped unless defaults are wanted; the cast trusts serializers[1] to be this
            // element's list serializer.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.conL != emptyList<FragmentBase>()) output.encodeSerializableElement(descriptor,1, serializers[1] as KSerializer<List<FragmentBase>>,value.conL)
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != emptyList<String>()) output.encodeSerializableElement(descriptor,2, serializers[2] as KSerializer<List<String>>,value.techMsgL)
            output.endStructure(descriptor)
        }

        /**
         * Collects the elements into locals plus a seen-mask, then builds through the mask
         * constructor, so missing elements get defaults rather than the locals' null.
         */
        override fun deserialize(decoder: Decoder): GisRouteResult {
            var bitMask0 = 0
            var local0 : HciCommon? = null
            var local1: List<FragmentBase>? = null
            var local2: List<String>? = null
            val input = decoder.beginStructure(descriptor)
            // In sequential mode the format commits to every element in descriptor order, so all
            // three are read and the mask ends as 7.
            if (input.decodeSequentially()){
                local0 = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, local0)
                bitMask0 = bitMask0 or 1
                local1 = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<FragmentBase>>,local1)
                bitMask0 = bitMask0 or 2
                local2 = input.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>,local2)
                bitMask0 = bitMask0 or 4
            } else {
                // Otherwise the format reports indices in any order: -1 ends the loop, each known
                // index decodes its element and sets bit 1 shl index, and any other index throws
                // UnknownFieldException. The current local is passed as the previous value, so a
                // repeated key hands the earlier result back to the decoder.
                loop@while (true){
                    when (val index = input.decodeElementIndex(descriptor)){
                        -1 -> break@loop
                        0 -> {
                            local0 = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer,local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<FragmentBase>>, local1)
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
            // Must come after the last element so the format can consume the end of the structure
            // before the object is built.
            input.endStructure(descriptor)
            return GisRouteResult(bitMask0, local0, local1, local2)
        }

        /**
         * The serial name differs from the class name and is what formats see; 3 is the element
         * count and must match the addElement calls, and each true marks its element optional so
         * inputs may omit it.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_GisRoute", Serializer, 3).apply {
            // Element order fixes the indices 0 to 2 used by serialize, deserialize and the seen
            // bits; reordering these lines changes that mapping.
            addElement("common", true)
            addElement("conL", true)
            addElement("techMsgL", true)
        }

        /**
         * Element serializers in index order: common wrapped as nullable, and the two lists taken
         * from companion slots 1 and 2, which are set, so the !! holds.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HciCommon.Serializer.nullable,
            serializers[1]!!,
            serializers[2]!!
        )

    }

    companion object{
        /**
         * Indexed like the descriptor; slot 0 stays null because HciCommon.Serializer is named
         * directly where it is used.
         */
        val serializers : Array<KSerializer<*>?> = arrayOf(
            null,
            ArrayListSerializer(HCIConnection.Serializer),
            ArrayListSerializer(StringSerializer)
        )
        /**
         * Returns the single Serializer object for the library and callers.
         */
        fun serializer() : KSerializer<GisRouteResult> = Serializer
    }

}
