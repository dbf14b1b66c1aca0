/*
 * Models a sub-graph node made of an integer subGraphX and a list of view nodes, both required,
 * paired with a serializer in the plugin's form. deserialize reads elements in whatever order the
 * decoder reports them, tracks them in a bit mask and refuses input missing either one. serialize
 * writes both in index order.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

@Serializable
class HCISubGraphNode(
    val subGraphX: Int,
    val viewNodes: List<HCIViewNode>,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCISubGraphNodeSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCISubGraphNode> {
        /**
         * Both elements are marked non-optional, matching the missing-field check in deserialize.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubGraphNode", this, 2).apply {
                addElement("subGraphX", false)
                addElement("viewNodes", false)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer(), ListSerializer(HCIViewNode.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCISubGraphNode {
            val desc = descriptor
            // Bit 1 marks subGraphX and bit 2 marks viewNodes; both set gives 3.
            var seen = 0
            var subGraphX: Int? = null
            var viewNodes: List<HCIViewNode>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { subGraphX = decodeSerializableElement(desc, 0, Int.serializer(), subGraphX); seen = seen or 1 }
                        1 -> { viewNodes = decodeSerializableElement(desc, 1, ListSerializer(HCIViewNode.serializer()), viewNodes); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Example: input with only subGraphX gives seen = 1, and 1 and 3 is 1, not 3, so the
            // error reports viewNodes as missing. After this check the casts below cannot meet
            // null.
            if ((seen and 3) != 3) kotlinx.serialization.internal.throwMissingFieldException(seen, 3, desc)
            return HCISubGraphNode(
                subGraphX = subGraphX as Int,
                viewNodes = viewNodes as List<HCIViewNode>
            )
        }

        /**
         * There is no default check here: with no defaults, both fields are written on every call,
         * an empty viewNodes list included.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCISubGraphNode) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, Int.serializer(), value.subGraphX)
            output.encodeSerializableElement(desc, 1, ListSerializer(HCIViewNode.serializer()), value.viewNodes)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCISubGraphNode> = HCISubGraphNodeSerializer
    }
}
