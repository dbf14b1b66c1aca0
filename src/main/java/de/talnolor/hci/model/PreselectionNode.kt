/*
 * Represents one node of a preselection graph, made of a required location, a list of edges and an
 * optional id, and serializes it under "de.talnolor.hci.model.HCIPreselectionNode" with a
 * hand-written plugin-style serializer. Decoding tracks the elements it finds in a bit mask,
 * requires loc, and fills edges and id with their defaults. Encoding writes loc first and omits
 * edges and id while they hold the defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An Element of a Preselection Graph
 * @param id ID des Knotens
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIPreselectionNode")
class PreselectionNode(
    val loc: Location2,
    val edges: List<HCIPreselectionEdge> = emptyList(),
    /**
     * ID des Knotens
     */
    val id: String? = null,
) {
    companion object  {
        fun serializer(): kotlinx.serialization.KSerializer<PreselectionNode> = PreselectionNodeSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object PreselectionNodeSerializer : kotlinx.serialization.internal.GeneratedSerializer<PreselectionNode> {
        /**
         * loc is the one non-optional element of three; the indices 0 loc, 1 edges, 2 id are
         * shared by childSerializers and both methods.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPreselectionNode", this, 3).apply {
                addElement("loc", false)
                addElement("edges", true)
                addElement("id", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Location2.serializer(), ListSerializer(HCIPreselectionEdge.serializer()), String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): PreselectionNode {
            val desc = descriptor
            // Bits 1, 2 and 4 record loc, edges and id in that order.
            var seen = 0
            var loc: Location2? = null
            var edges: List<HCIPreselectionEdge>? = null
            var id: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Elements may arrive in any order; -1 ends reading and any index above 2
                    // throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { loc = decodeSerializableElement(desc, 0, Location2.serializer(), loc); seen = seen or 1 }
                        1 -> { edges = decodeSerializableElement(desc, 1, ListSerializer(HCIPreselectionEdge.serializer()), edges); seen = seen or 2 }
                        2 -> { id = decodeSerializableElement(desc, 2, String.serializer().nullable, id); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Without bit 1 the node has no loc, so decoding stops with a missing-field exception
            // built from the mask and descriptor.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // Example: input with loc and id only gives seen 5, so edges becomes an empty list
            // rather than null.
            return PreselectionNode(
                loc = loc as Location2,
                edges = if ((seen and 2) != 0) edges as List<HCIPreselectionEdge> else emptyList(),
                id = if ((seen and 4) != 0) id else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PreselectionNode) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // loc is written without a default check because it has no default.
            output.encodeSerializableElement(desc, 0, Location2.serializer(), value.loc)
            // Any empty edge list equals emptyList() and is skipped under default settings, so a
            // node without edges decodes back with an empty list.
            if (output.shouldEncodeElementDefault(desc, 1) || value.edges != run<List<HCIPreselectionEdge>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(HCIPreselectionEdge.serializer()), value.edges)
            if (output.shouldEncodeElementDefault(desc, 2) || value.id != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.id)
            output.endStructure(desc)
        }
    }
}
