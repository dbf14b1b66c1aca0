/*
 * Holds a point as integer micro-degree coordinates with an optional height, floor graph
 * references and accuracy, and converts it to and from its wire form. CoordSerializer's descriptor
 * fixes five element names and their indices. deserialize fills local variables by index, records
 * each element it finds in a bit mask, then builds the Coord. serialize always writes x and y, and
 * writes the other three only when they are set or the format asks for defaults. The companion and
 * the Serializer object hand out the same CoordSerializer.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A point in micro-degrees (x = longitude * 10^6, y = latitude * 10^6) and an optional height z.
 */
@Serializable(with = Coord.CoordSerializer::class)
class Coord(
    val x: Int,
    val y: Int,
    val z: Int? = null,
    /** The floor graphs the point lies on (HciLocationMapper's floor references). */
    val graphRefs: List<GraphNode> = emptyList(),
    /** The accuracy of a measured position in metres (HciLocationRepository's positions; wire name is the caller's). */
    var accuracy: Int? = null
) {
    object CoordSerializer : GeneratedSerializer<Coord> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCICoord", this, 5).apply {
                addElement("x", false)
                addElement("y", false)
                // The true flag marks z, graphRefs and accuracy as optional, matching their
                // constructor defaults, while x and y are flagged as required.
                addElement("z", true)
                addElement("graphRefs", true)
                addElement("accuracy", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, IntSerializer, IntSerializer.nullable, ListSerializer(GraphNode.serializer()), IntSerializer.nullable)

        override fun deserialize(decoder: Decoder): Coord {
            val desc = descriptor
            // Bit i of seen is set once element i is read; for example, input carrying only y and
            // z gives 2 or 4 = 6.
            var seen = 0
            var x = 0
            var y = 0
            var z: Int? = null
            var graphRefs: List<GraphNode> = emptyList()
            var accuracy: Int? = null
            with(decoder.beginStructure(desc)) {
                // A format that decodes sequentially supplies every element in index order, so all
                // five are read and seen is set to 31, which is 1+2+4+8+16.
                if (decodeSequentially()) {
                    x = decodeIntElement(desc, 0)
                    y = decodeIntElement(desc, 1)
                    z = decodeNullableSerializableElement(desc, 2, IntSerializer, null)
                    graphRefs = decodeSerializableElement(desc, 3, ListSerializer(GraphNode.serializer()), graphRefs)
                    accuracy = decodeNullableSerializableElement(desc, 4, IntSerializer, null)
                    seen = 31
                } else loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { x = decodeIntElement(desc, 0); seen = seen or 1 }
                        1 -> { y = decodeIntElement(desc, 1); seen = seen or 2 }
                        2 -> { z = decodeNullableSerializableElement(desc, 2, IntSerializer, z); seen = seen or 4 }
                        3 -> { graphRefs = decodeSerializableElement(desc, 3, ListSerializer(GraphNode.serializer()), graphRefs); seen = seen or 8 }
                        4 -> { accuracy = decodeNullableSerializableElement(desc, 4, IntSerializer, accuracy); seen = seen or 16 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // x and y have no default: input without them is rejected.
            if ((seen and 3) != 3) kotlinx.serialization.internal.throwMissingFieldException(seen, 3, desc)
            // Optional elements that were absent keep their starting values, which equal the
            // constructor defaults.
            return Coord(x, y, z, graphRefs, accuracy)
        }

        override fun serialize(encoder: Encoder, value: Coord) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeIntElement(desc, 0, value.x)
            output.encodeIntElement(desc, 1, value.y)
            // Each optional element is written when the format asks for defaults or its value
            // differs from the default. So under a format that skips defaults, a Coord with null
            // z, empty graphRefs and null accuracy comes out as x and y alone.
            if (output.shouldEncodeElementDefault(desc, 2) || value.z != null) output.encodeNullableSerializableElement(desc, 2, IntSerializer, value.z)
            if (output.shouldEncodeElementDefault(desc, 3) || value.graphRefs.isNotEmpty()) output.encodeSerializableElement(desc, 3, ListSerializer(GraphNode.serializer()), value.graphRefs)
            if (output.shouldEncodeElementDefault(desc, 4) || value.accuracy != null) output.encodeNullableSerializableElement(desc, 4, IntSerializer, value.accuracy)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<Coord> by CoordSerializer

    companion object {
        /**
         * Returns the same object that Serializer delegates to, so both names share one
         * descriptor.
         */
        fun serializer(): KSerializer<Coord> = CoordSerializer
    }
}
