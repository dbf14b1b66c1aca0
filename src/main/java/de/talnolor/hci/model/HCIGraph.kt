/*
 * Converts HCIGraph to and from a three-element structure. id (index 0) and index (index 1) are
 * required, and name (index 2) is optional and nullable. Decoding fills local variables and a bit
 * mask, checks the mask for both required bits before building the object, and then unwraps id and
 * index with !!. Encoding writes id and index unconditionally, and writes name only when it is
 * non-null or the format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

/**
 * A graph of the common lists (HciCommon.graphL), e.g. a building's floor plan that locations refer to: its id, its
 * index in the list and its name (as SubGraph holds them). Each element's wire name is its property's name.
 */
@Serializable(with = HCIGraph.HCIGraphSerializer::class)
class HCIGraph(
    val id: String,
    val index: Int,
    val name: String? = null
) {
    object HCIGraphSerializer : GeneratedSerializer<HCIGraph> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGraph", this, 3).apply {
                // false makes id required. The optional flags here must agree with the mask 3
                // tested after decoding.
                addElement("id", false)
                addElement("index", false)
                addElement("name", true)
            }

        /**
         * The order follows the descriptor indices: String for id, Int for index and nullable
         * String for name.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer(), String.serializer().nullable)

        override fun deserialize(decoder: Decoder): HCIGraph {
            val desc = descriptor
            // Bit 1 marks id, bit 2 marks index and bit 4 marks name. Input with id and name only
            // gives seen = 5, and 5 and 3 is 1, not 3.
            var seen = 0
            var id: String? = null
            var index: Int? = null
            var name: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val i = decodeElementIndex(desc)) {
                        // Casting to a nullable serializer type lets the result go into the
                        // nullable local. The earlier value is handed back if the key repeats.
                        0 -> { id = decodeSerializableElement(desc, 0, String.serializer() as KSerializer<String?>, id); seen = seen or 1 }
                        1 -> { index = decodeSerializableElement(desc, 1, Int.serializer() as KSerializer<Int?>, index); seen = seen or 2 }
                        2 -> { name = decodeSerializableElement(desc, 2, String.serializer().nullable as KSerializer<String?>, name); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
                endStructure(desc)
            }
            // The elements without a default must be present.
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, desc)
            // name takes the decoded value only when bit 4 is set. Otherwise it is null, the
            // constructor default.
            return HCIGraph(
                id!!,
                index!!,
                if ((seen and 4) != 0) name else null
            )
        }

        override fun serialize(encoder: Encoder, value: HCIGraph) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // id and index have no default, so they are written without any check.
            output.encodeSerializableElement(desc, 0, String.serializer() as KSerializer<String>, value.id)
            output.encodeSerializableElement(desc, 1, Int.serializer() as KSerializer<Int>, value.index)
            // A null name counts as the default. For example, name "Floor 1" is written, while
            // null is written only when shouldEncodeElementDefault(desc, 2) is true.
            if (output.shouldEncodeElementDefault(desc, 2) || value.name != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable as KSerializer<String?>, value.name)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIGraph> by HCIGraphSerializer

    companion object {
        fun serializer(): KSerializer<HCIGraph> = HCIGraphSerializer
    }
}
