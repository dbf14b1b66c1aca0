/*
 * Holds seven values and serializes them with a hand-written kotlinx serializer: an optional
 * Coord, a list of Int references, an optional PolyGraph, an Int dir defaulting to 0, and three
 * optional Ints. The descriptor lists seven optional elements, three of them under keys that
 * differ from the property names. deserialize reads them either in one fixed pass or by index,
 * recording each element found as a mask bit. The mask constructor substitutes defaults for the
 * rest. serialize omits values equal to their default unless the format asks for defaults. The
 * nested Serializer object exposes the same instance.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

@Serializable
class HCIHimMessageEdge(
    public val icoCrd: Coord? = null,
    public val msgRefL: List<Int> = emptyList(),
    public val polyGeometry: PolyGraph? = null,
    public val dir: Int = 0,
    public val fromLocX: Int? = null,
    public val icoX: Int? = null,
    public val toLocX: Int? = null,
) {
    // Deserialization constructor: a cleared bit in the mask selects the default value
    constructor(
        seen: Int,
        icoCrd: Coord?,
        msgRefL: List<Int>?,
        polyGeometry: PolyGraph?,
        dir: Int,
        fromLocX: Int?,
        icoX: Int?,
        toLocX: Int?,
    ) : this(
        if ((seen and 1) == 0) null else icoCrd,
        if ((seen and 2) == 0) emptyList() else msgRefL!!,
        if ((seen and 4) == 0) null else polyGeometry,
        if ((seen and 8) == 0) 0 else dir,
        if ((seen and 0x10) == 0) null else fromLocX,
        if ((seen and 0x20) == 0) null else icoX,
        if ((seen and 0x40) == 0) null else toLocX,
    )

    companion object {
        // Has seven slots, one per element index, but only slot 1 (the msgRefL list serializer) is
        // filled. The code reads only that slot; reading any other slot would hit null at the !!
        // operator.
        val serializers = arrayOfNulls<KSerializer<List<Int>>>(7).also {
            it[1] = ArrayListSerializer(IntSerializer)
        }

        fun serializer(): KSerializer<HCIHimMessageEdge> = HimMessageEdgeSerializer.INSTANCE
    }

    class HimMessageEdgeSerializer : GeneratedSerializer<HCIHimMessageEdge> {
        companion object {
            /**
             * Must precede descriptor, whose initialization captures INSTANCE. Companion
             * properties initialize in declaration order.
             */
            val INSTANCE = HimMessageEdgeSerializer()
            /**
             * The count 7 must match the number of addElement calls, and the call order fixes the
             * indices 0 to 6. The keys polyG, fLocX and tLocX carry polyGeometry, fromLocX and
             * toLocX. Renaming a property therefore leaves the encoded form unchanged, while
             * changing a key here changes it.
             */
            val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMessageEdge", INSTANCE, 7).also {
                fun addElement(name: String, optional: Boolean) = it.addElement(name, optional)
                addElement("icoCrd", true)
                addElement("msgRefL", true)
                addElement("polyG", true)
                addElement("dir", true)
                addElement("fLocX", true)
                addElement("icoX", true)
                addElement("tLocX", true)
            }
        }

        override val descriptor: SerialDescriptor
            get() = HimMessageEdgeSerializer.descriptor

        /**
         * Entries follow descriptor order. dir alone is not nullable, which matches its primitive
         * Int decode and encode.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Coord.serializer().nullable, HCIHimMessageEdge.serializers[1]!!, PolyGraph.serializer().nullable, IntSerializer, IntSerializer.nullable, IntSerializer.nullable, IntSerializer.nullable)
        override fun deserialize(decoder: Decoder): HCIHimMessageEdge {
            var icoCrd: Coord?
            var msgRefL: List<Int>?
            var polyGeometry: PolyGraph?
            var dir: Int
            var fromLocX: Int?
            var icoX: Int?
            var toLocX: Int?
            var seen: Int
            val composite = decoder.beginStructure(HimMessageEdgeSerializer.descriptor)
            // Sequential formats deliver all seven elements in order, so every one is read. The
            // mask becomes 127 (binary 1111111), leaving no default to apply.
            if (composite.decodeSequentially()) {
                icoCrd = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 0, Coord.serializer(), null)
                msgRefL = composite.decodeSerializableElement(HimMessageEdgeSerializer.descriptor, 1, HCIHimMessageEdge.serializers[1]!!, null) as List<Int>?
                polyGeometry = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 2, PolyGraph.serializer(), null)
                // dir alone is read as a primitive Int rather than through a nullable serializer.
                dir = composite.decodeIntElement(HimMessageEdgeSerializer.descriptor, 3)
                fromLocX = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 4, IntSerializer, null)
                icoX = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 5, IntSerializer, null)
                toLocX = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 6, IntSerializer, null)
                seen = 127
            } else {
                icoCrd = null
                msgRefL = null
                polyGeometry = null
                // dir starts at 0, its default, because it cannot hold null like the other locals.
                // An absent dir still reaches the constructor with its bit cleared.
                dir = 0
                fromLocX = null
                icoX = null
                toLocX = null
                seen = 0
                var reading = true
                while (reading) {
                    // Returns the next element index present in the input, or -1 at the end of the
                    // structure. Any index beyond 6 throws UnknownFieldException.
                    val index = composite.decodeElementIndex(HimMessageEdgeSerializer.descriptor)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            icoCrd = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 0, Coord.serializer(), icoCrd)
                            seen = seen or 1
                        }
                        1 -> {
                            // The list read so far is passed as the previous value, so a repeated
                            // msgRefL key reaches the serializer together with the earlier result.
                            msgRefL = composite.decodeSerializableElement(HimMessageEdgeSerializer.descriptor, 1, HCIHimMessageEdge.serializers[1]!!, msgRefL) as List<Int>?
                            seen = seen or 2
                        }
                        2 -> {
                            polyGeometry = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 2, PolyGraph.serializer(), polyGeometry)
                            seen = seen or 4
                        }
                        3 -> {
                            // Each element's bit is 2 raised to its index: dir is 8 and tLocX is
                            // 64. Example: input holding only dir and tLocX gives seen = 72, so
                            // the constructor keeps those two values and defaults the other five.
                            dir = composite.decodeIntElement(HimMessageEdgeSerializer.descriptor, 3)
                            seen = seen or 8
                        }
                        4 -> {
                            fromLocX = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 4, IntSerializer, fromLocX)
                            seen = seen or 16
                        }
                        5 -> {
                            icoX = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 5, IntSerializer, icoX)
                            seen = seen or 32
                        }
                        6 -> {
                            toLocX = composite.decodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 6, IntSerializer, toLocX)
                            seen = seen or 64
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Ends the structure after the last element, before the instance is built from the
            // locals and the mask.
            composite.endStructure(HimMessageEdgeSerializer.descriptor)
            return HCIHimMessageEdge(seen, icoCrd, msgRefL, polyGeometry, dir, fromLocX, icoX, toLocX)
        }

        override fun serialize(encoder: Encoder, value: HCIHimMessageEdge) {
            val composite = encoder.beginStructure(HimMessageEdgeSerializer.descriptor)
            if (composite.shouldEncodeElementDefault(HimMessageEdgeSerializer.descriptor, 0) || value.icoCrd !== null) {
                composite.encodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 0, Coord.serializer(), value.icoCrd)
            }
            // != compares contents, so any empty msgRefL is skipped unless defaults are encoded.
            // Because an absent msgRefL decodes to an empty list, the round trip keeps the value.
            if (composite.shouldEncodeElementDefault(HimMessageEdgeSerializer.descriptor, 1) || value.msgRefL != emptyList<Int>()) {
                composite.encodeSerializableElement(HimMessageEdgeSerializer.descriptor, 1, HCIHimMessageEdge.serializers[1]!!, value.msgRefL)
            }
            if (composite.shouldEncodeElementDefault(HimMessageEdgeSerializer.descriptor, 2) || value.polyGeometry !== null) {
                composite.encodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 2, PolyGraph.serializer(), value.polyGeometry)
            }
            // A dir of 0 is omitted by the same rule, and an omitted dir decodes back to 0.
            if (composite.shouldEncodeElementDefault(HimMessageEdgeSerializer.descriptor, 3) || value.dir != 0) {
                composite.encodeIntElement(HimMessageEdgeSerializer.descriptor, 3, value.dir)
            }
            // Nullable Ints are compared by identity against null, so any non-null value is
            // written, 0 included.
            if (composite.shouldEncodeElementDefault(HimMessageEdgeSerializer.descriptor, 4) || value.fromLocX !== null) {
                composite.encodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 4, IntSerializer, value.fromLocX)
            }
            if (composite.shouldEncodeElementDefault(HimMessageEdgeSerializer.descriptor, 5) || value.icoX !== null) {
                composite.encodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 5, IntSerializer, value.icoX)
            }
            if (composite.shouldEncodeElementDefault(HimMessageEdgeSerializer.descriptor, 6) || value.toLocX !== null) {
                composite.encodeNullableSerializableElement(HimMessageEdgeSerializer.descriptor, 6, IntSerializer, value.toLocX)
            }
            composite.endStructure(HimMessageEdgeSerializer.descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIHimMessageEdge> by HimMessageEdgeSerializer.INSTANCE
}
