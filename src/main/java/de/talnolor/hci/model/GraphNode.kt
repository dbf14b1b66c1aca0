/*
 * Holds a graph node with an integer graphX and a list of HCISubGraphNode entries, serialized as
 * "de.talnolor.hci.model.HCIGraphNode". GraphNodeSerializer.deserialize records in a bitmask which
 * of the two indexes it read and passes the mask to the constructor, whose init block requires
 * both bits. serialize always writes both fields in index order; no field has a default, so
 * neither direction skips anything.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

/**
 * GraphNode Object
 *
 * Bits of `seen` mark the fields read by the deserializer; both fields are required.
 */
@Serializable
public class GraphNode public constructor(
    seen: Int,
    graphX: Int,
    subGraphNodes: List<HCISubGraphNode>?,
) {
    /**
     * The required mask 3 covers index 0 (bit 1) and index 1 (bit 2). Reading only graphX gives
     * seen = 1, and 1 and 3 = 1, so the check fails. The block sits above the initializers so that
     * it runs before subGraphNodes!!.
     */
    init {
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, GraphNodeSerializer.descriptor)
        }
    }

    /**
     * graphX has no bit guard and no default, so a missing index 0 is caught only by the init
     * check.
     */
    public val graphX: Int = graphX
    public val subGraphNodes: List<HCISubGraphNode> = subGraphNodes!!

    public companion object GraphNodeCompanion {
        @JvmField
        public val childSerializers: Array<KSerializer<Any?>?> =
            arrayOf(null, ArrayListSerializer(HCISubGraphNode.serializer())) as Array<KSerializer<Any?>?>

        /**
         * Generated serializer for [GraphNode].
         */
        public fun serializer(): KSerializer<GraphNode> = GraphNodeSerializer
    }

    public object GraphNodeSerializer : GeneratedSerializer<GraphNode> {
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGraphNode",
            GraphNodeSerializer, 2).apply {
            // Both elements pass false for optional, so the format treats both keys as required.
            addElement("graphX", false)
            addElement("subGraphNodes", false)
        }


        public override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

        public override fun serialize(encoder: Encoder, value: GraphNode) {
            val obj = encoder.beginStructure(descriptor)
            val childSerializers = GraphNode.GraphNodeCompanion.childSerializers
            // There are no shouldEncodeElementDefault checks here, because neither element has a
            // default that could be left out.
            obj.encodeIntElement(descriptor, 0, value.graphX)
            obj.encodeSerializableElement(descriptor, 1, childSerializers[1], value.subGraphNodes)
            obj.endStructure(descriptor)
        }

        public override fun childSerializers(): Array<KSerializer<*>?> {
            val childSerializers = GraphNode.GraphNodeCompanion.childSerializers
            // Index 0 uses IntSerializer directly because companion slot 0 is null.
            return arrayOf<KSerializer<*>?>(IntSerializer, childSerializers[1])
        }

        public override fun deserialize(decoder: Decoder): GraphNode {
            var bitMask0 = 0
            // value0 starts at 0 rather than null. If index 0 never arrives, the constructor
            // receives 0 with bit 0 clear, and the init check rejects it.
            var value0 = 0
            var value1: List<HCISubGraphNode>? = null
            var input = decoder.beginStructure(descriptor)
            val childSerializers = GraphNode.GraphNodeCompanion.childSerializers
            // Sequential mode reads both elements in order and sets mask 3, so both fields count
            // as read.
            if (input.decodeSequentially()) {
                value0 = input.decodeIntElement(descriptor, 0)
                value1 = input.decodeSerializableElement(descriptor, 1, childSerializers[1], null) as List<HCISubGraphNode>?
                bitMask0 = bitMask0 or 3
            } else {
                var cont = true
                while (cont) {
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> {
                            cont = false
                        }
                        0 -> {
                            value0 = input.decodeIntElement(descriptor, 0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            value1 = input.decodeSerializableElement(descriptor, 1, childSerializers[1], value1) as List<HCISubGraphNode>?
                            bitMask0 = bitMask0 or 2
                        }
                        else -> {
                            throw UnknownFieldException(index)
                        }
                    }
                }
            }
            input.endStructure(descriptor)
            return GraphNode(bitMask0, value0, value1)
        }
    }
}
