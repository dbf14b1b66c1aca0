/*
 * Turns a client filter's id and option list into a keyed structure and back. Decoding records in
 * a bit mask which keys arrived and fills each missing one from the same default the constructor
 * uses. Encoding leaves out any property equal to that default unless the format asks for
 * defaults. HCICommonFilterSerializer does the work, and both the nested Serializer and the
 * companion's serializer() lead to it.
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A client filter of the common lists (HciCommon.cFltrL): its id and its options. Each element's wire name is its
 * property's name.
 */
@Serializable(with = HCICommonFilter.HCICommonFilterSerializer::class)
class HCICommonFilter(
    val id: String = "",
    val options: List<ClientFilterOption> = emptyList()
) {
    object HCICommonFilterSerializer : GeneratedSerializer<HCICommonFilter> {
        /**
         * The count 2 sizes the descriptor, so it must equal the number of addElement calls. The
         * element order fixes the indices 0 and 1 used in both directions.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCICommonFilter", this, 2).apply {
                // Every element is optional: a missing key keeps the constructor default.
                addElement("id", true)
                addElement("options", true)
            }

        /**
         * Listed in element order, so position 0 serializes id and position 1 serializes options.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), ListSerializer(ClientFilterOption.serializer()))

        override fun deserialize(decoder: Decoder): HCICommonFilter {
            val desc = descriptor
            // Bit 1 marks id as read and bit 2 marks options. For {"options":[]} the mask ends at
            // 2, so id falls back to "".
            var seen = 0
            var id: String? = null
            var options: List<ClientFilterOption>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // -1 ends the loop, and an index other than 0 or 1 throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { id = decodeSerializableElement(desc, 0, String.serializer() as KSerializer<String?>, id); seen = seen or 1 }
                        1 -> { options = decodeSerializableElement(desc, 1, ListSerializer(ClientFilterOption.serializer()) as KSerializer<List<ClientFilterOption>?>, options); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // A cleared bit selects the default, so decoding {} yields the same values as
            // HCICommonFilter().
            return HCICommonFilter(
                id = if ((seen and 1) != 0) id as String else "",
                options = if ((seen and 2) != 0) options as List<ClientFilterOption> else emptyList()
            )
        }

        override fun serialize(encoder: Encoder, value: HCICommonFilter) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A value equal to its default is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.id != "") output.encodeSerializableElement(desc, 0, String.serializer() as KSerializer<String>, value.id)
            // The comparison uses equals, so any empty list counts as the default and is left out,
            // whatever its class. With a format that omits defaults, HCICommonFilter(id = "x")
            // writes only the id key.
            if (output.shouldEncodeElementDefault(desc, 1) || value.options != run<List<ClientFilterOption>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(ClientFilterOption.serializer()) as KSerializer<List<ClientFilterOption>>, value.options)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCICommonFilter> by HCICommonFilterSerializer

    companion object {
        fun serializer(): KSerializer<HCICommonFilter> = HCICommonFilterSerializer
    }
}
