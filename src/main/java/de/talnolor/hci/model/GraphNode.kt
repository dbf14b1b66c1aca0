@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")
package de.talnolor.hci.model

import talnolor.dv2
import talnolor.fl5
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.throwMissingFieldException

/**
 * GraphNode Object
 *
 * Bits of `seen` mark the fields read by the deserializer; both fields are required.
 */
@fl5
public class GraphNode public constructor(
    seen: Int,
    graphX: Int,
    subGraphNodes: List<HCISubGraphNode>?,
) {
    /**
     * Both fields are required: seen and 3 must be 3, with bit 1 for graphX and bit 2 for
     * subGraphNodes.
     */
    init {
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, GraphNodeSerializer.descriptor)
        }
    }

    public val graphX: Int = graphX
    /**
     * Throws NullPointerException if subGraphNodes is null, even when the mask check passed.
     */
    public val subGraphNodes: List<HCISubGraphNode> = subGraphNodes!!

    public companion object GraphNodeCompanion {
        @JvmField
        public val childSerializers: Array<k23<Any?>?> =
            arrayOf(null, qj(HCISubGraphNode.serializer())) as Array<k23<Any?>?>

        /**
         * Generated serializer for [GraphNode].
         */
        public fun serializer(): k23<GraphNode> = GraphNodeSerializer
    }

    public object GraphNodeSerializer : sb2<GraphNode> {
        override val descriptor: jn4 = jn4("de.talnolor.hci.model.HCIGraphNode",
            GraphNodeSerializer, 2).apply {
            addElement("graphX", false)
            addElement("subGraphNodes", false)
        }


        public override fun typeParametersSerializers(): Array<k23<*>> = super.typeParametersSerializers()

        public override fun serialize(encoder: xr1, value: GraphNode) {
            val obj = encoder.beginStructure(descriptor)
            val childSerializers = GraphNode.GraphNodeCompanion.childSerializers
            // Both fields are always written, since neither has a default that could be omitted.
            obj.encodeIntElement(descriptor, 0, value.graphX)
            obj.encodeSerializableElement(descriptor, 1, childSerializers[1], value.subGraphNodes)
            obj.endStructure(descriptor)
        }

        public override fun childSerializers(): Array<k23<*>?> {
            val childSerializers = GraphNode.GraphNodeCompanion.childSerializers
            return arrayOf<k23<*>?>(dv2, childSerializers[1])
        }

        public override fun deserialize(decoder: m91): GraphNode {
            var bitMask0 = 0
            // The 0 is only a placeholder. If index 0 never arrives, bit 1 stays clear and the
            // init mask check sees it.
            var value0 = 0
            var value1: List<HCISubGraphNode>? = null
            var input = decoder.beginStructure(descriptor)
            val childSerializers = GraphNode.GraphNodeCompanion.childSerializers
            // Reads both indexes in order and sets 3, covering both bits.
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
                            throw np6(index)
                        }
                    }
                }
            }
            input.endStructure(descriptor)
            return GraphNode(bitMask0, value0, value1)
        }
    }
}
