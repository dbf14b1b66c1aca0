/*
 * Wraps a single required integer, viewX, and converts it through its own kotlinx.serialization
 * serializer. The descriptor has one non-optional element at index 0; decoding loops until the
 * decoder reports the end, then fails if viewX never arrived, and encoding always writes it.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

@Serializable
class HCIViewNode(
    val viewX: Int,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIViewNodeSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIViewNode> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIViewNode", this, 1).apply {
                addElement("viewX", false)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIViewNode {
            val desc = descriptor
            var seen = 0
            // Held as Int? so the absence of the element can be told apart from any integer value,
            // including 0.
            var viewX: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { viewX = decodeSerializableElement(desc, 0, Int.serializer(), viewX); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // An empty structure leaves seen at 0, so (0 and 1) != 1 and a missing-field error is
            // thrown instead of building a node.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            return HCIViewNode(
                viewX = viewX as Int
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIViewNode) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // No default exists, so viewX is written without consulting
            // shouldEncodeElementDefault.
            output.encodeSerializableElement(desc, 0, Int.serializer(), value.viewX)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIViewNode> = HCIViewNodeSerializer
    }
}
