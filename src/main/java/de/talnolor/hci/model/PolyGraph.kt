/*
 * Decodes and encodes the HCIPolyGraph element, whose single optional key polyXL holds a list of
 * Int indices, into PolyGraph.edgeIndices. deserialize uses a bit mask to track whether the key
 * arrived and falls back to an empty list when it did not. serialize leaves the key out when the
 * list is empty, unless the format asks for defaults. The companion's serializer() and the
 * Serializer alias both return PolyGraphSerializer.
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * A route drawn as a list of indices into the common polyline list. Elements with a default are optional and are
 * written only when they differ from it.
 */
@Serializable(with = PolyGraph.PolyGraphSerializer::class)
class PolyGraph(
    val edgeIndices: List<Int> = emptyList()
) {

    object PolyGraphSerializer : GeneratedSerializer<PolyGraph> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPolyGraph", this, 1).apply {
                // The true flag marks polyXL as optional, so input without it decodes instead of
                // failing for a missing field.
                addElement("polyXL", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(Int.serializer()))

        override fun deserialize(decoder: Decoder): PolyGraph {
            val desc = descriptor
            // Bit 0 records that polyXL was read, which tells a decoded list apart from an absent
            // key.
            var seen = 0
            var edgeIndices: List<Int>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The list decoded so far is passed back to the decoder as the previous
                        // value.
                        0 -> { edgeIndices = decodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), edgeIndices); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return PolyGraph(
                edgeIndices = if ((seen and 1) != 0) edgeIndices as List<Int> else emptyList()
            )
        }

        override fun serialize(encoder: Encoder, value: PolyGraph) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // An empty list equals the default, so it is skipped when default encoding is off. A
            // list such as [3,7] differs from the default and is always written.
            if (output.shouldEncodeElementDefault(desc, 0) || value.edgeIndices != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), value.edgeIndices)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<PolyGraph> by PolyGraphSerializer

    companion object {
        fun serializer(): KSerializer<PolyGraph> = PolyGraphSerializer
    }
}
