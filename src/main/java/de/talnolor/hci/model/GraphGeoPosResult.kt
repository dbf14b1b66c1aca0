/*
 * Holds a result made of a nullable common block, a list of GraphMatch items and a list of
 * technical message strings, and converts it to and from kotlinx.serialization formats through a
 * hand-written serializer. deserialize gathers elements into local variables and records the ones
 * that arrived as bits in a mask. The mask constructor then swaps in a default for each element
 * that did not arrive. serialize does the reverse: it leaves out any element still at its default
 * unless the format asks for defaults. Both depend on the companion's serializers array, read by
 * position, for the two list serializers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class GraphGeoPosResult : ServiceResult {
    /**
     * Null both when the element was absent and when it was sent as an explicit null, so the
     * object cannot tell these two cases apart.
     */
    val common: HciCommon?
    val graphMatchL: List<GraphMatch>
    val techMsgL: List<String>

    /**
     * The no-arg form equals all defaults: common is null and both lists are emptyList().
     */
    constructor() : this(null, emptyList(), emptyList())

    // Used by the serializer; each bit of seenFields marks a decoded element.
    constructor(
        seenFields: Int,
        common: HciCommon?,
        graphMatchL: List<GraphMatch>?,
        techMsgL: List<String>?
    ) : super(seenFields) {
        // Every element is optional, and a clear bit replaces whatever was passed with the
        // default. For example, seenFields 0b010 keeps only graphMatchL, so common becomes null
        // and techMsgL becomes emptyList().
        this.common = if ((seenFields and 1) == 0) null else common
        // A set bit is taken to mean the decoder produced a real list; a null passed with bit 2
        // set makes !! throw NullPointerException.
        this.graphMatchL = if ((seenFields and 2) == 0) emptyList() else graphMatchL!!
        this.techMsgL = if ((seenFields and 4) == 0) emptyList() else techMsgL!!
    }

    /**
     * Takes ready values and does no bit checks. Each parameter defaults to the value the mask
     * constructor substitutes, so an all-default instance serializes to an empty structure when
     * the format does not encode defaults.
     */
    constructor(
        common: HciCommon? = null,
        graphMatchL: List<GraphMatch> = emptyList(),
        techMsgL: List<String> = emptyList()
    ) : super() {
        this.common = common
        this.graphMatchL = graphMatchL
        this.techMsgL = techMsgL
    }

    object GraphGeoPosResultSerializer :
        GeneratedSerializer<GraphGeoPosResult> {
        /**
         * All three elements are optional, so any subset of them, including none, may appear in
         * the input. The descriptor reports the serial name given here, not the Kotlin class name.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_GraphGeoPos",
            this,
            3
        ).apply {
            addElement("common", true)
            addElement("graphMatchL", true)
            addElement("techMsgL", true)
        }

        /**
         * The descriptor was created with this serializer, so its element descriptors come from
         * this array; entry i must describe element i in the addElement order above.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            // Slot 0 of serializers is null and common uses HciCommon.Serializer.nullable instead, so
            // the cast array is read only at indices 1 and 2.
            val slots: Array<KSerializer<*>> = serializers as Array<KSerializer<*>>
            return arrayOf(
                HciCommon.Serializer.nullable, slots[1], slots[2]
            )
        }

        override fun deserialize(decoder: Decoder): GraphGeoPosResult {
            val dec: CompositeDecoder = decoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>

            var seqFields = 0
            var common_: HciCommon? = null
            var graphMatchL_: List<GraphMatch>? = null
            var techMsgL_: List<String>? = null

            // A format that decodes sequentially supplies every element in index order, so all
            // three are read in turn and the mask becomes 0b111 without checking indices.
            if (dec.decodeSequentially()) {
                common_ = dec.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, null)
                graphMatchL_ = dec.decodeSerializableElement(descriptor, 1, slots[1], null) as List<GraphMatch>?
                techMsgL_ = dec.decodeSerializableElement(descriptor, 2, slots[2], null) as List<String>?
                seqFields = 0b111
            } else {
                // Otherwise indices arrive in input order. Each recognised index sets its own bit,
                // and a repeated index overwrites the variable while passing the earlier value in
                // as the previous value. Any index other than 0 to 2 or -1 ends decoding with
                // UnknownFieldException.
                miniLoop@ while (true) {
                    val idx = dec.decodeElementIndex(descriptor)
                    when (idx) {
                        // -1: no more elements
                        -1 -> break@miniLoop
                        0 -> {
                            common_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                0,
                                HciCommon.Serializer,
                                common_
                            )
                            seqFields = seqFields or 0b1
                        }
                        1 -> {
                            graphMatchL_ = dec.decodeSerializableElement(
                                descriptor,
                                1,
                                slots[1],
                                graphMatchL_
                            ) as List<GraphMatch>?
                            seqFields = seqFields or 0b10
                        }
                        2 -> {
                            techMsgL_ = dec.decodeSerializableElement(
                                descriptor,
                                2,
                                slots[2],
                                techMsgL_
                            ) as List<String>?
                            seqFields = seqFields or 0b100
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // Pairs with beginStructure above and must come after the last element is read and
            // before the object is built.
            dec.endStructure(descriptor)

            // Missing elements are resolved in the constructor, not in the loop. For example,
            // input holding only techMsgL gives seqFields 0b100, so common becomes null and
            // graphMatchL becomes emptyList().
            return GraphGeoPosResult(
                seqFields,
                common_,
                graphMatchL_,
                techMsgL_
            )
        }

        override fun serialize(encoder: Encoder, value: GraphGeoPosResult) {
            val struct = encoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>
            // A null common is written only when the format asks for defaults. Otherwise it is
            // left out and read back as null, so a round trip still gives an equal value.
            if (struct.shouldEncodeElementDefault(descriptor, 0) || value.common != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    HciCommon.Serializer,
                    value.common
                )
            // Lists are compared by equality with emptyList(), so any list equal to the default is
            // omitted, not just the same instance.
            if (struct.shouldEncodeElementDefault(descriptor, 1) || value.graphMatchL != emptyList<GraphMatch>())
                struct.encodeSerializableElement(descriptor, 1, slots[1], value.graphMatchL)
            if (struct.shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != emptyList<String>())
                struct.encodeSerializableElement(descriptor, 2, slots[2], value.techMsgL)
            struct.endStructure(descriptor)
        }
    }

    @Suppress("UNUSED")
    companion object {
        /**
         * Index 0 stays null because common always goes through HciCommon.Serializer directly.
         * childSerializers, deserialize and serialize all read indices 1 and 2 by position, so
         * reordering this array affects all three.
         */
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(GraphMatch.GraphMatchSerializer), ArrayListSerializer(StringSerializer))

        /**
         * Returns the shared GraphGeoPosResultSerializer object; no new serializer is created per
         * call.
         */
        fun serializer(): KSerializer<GraphGeoPosResult> {
            return GraphGeoPosResultSerializer
        }
    }
}
