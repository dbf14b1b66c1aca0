/*
 * Holds a result made of a nullable common block, a list of JourneyInfo entries, technical message
 * strings and three nullable strings fpB, fpE and planrtTS, and serializes it by hand with
 * kotlinx.serialization. All six elements are optional. deserialize collects whichever ones arrive
 * and records them as bits in seqFields, and the mask constructor replaces each missing one with
 * null or emptyList(). serialize skips any element still at its default unless the format requests
 * defaults, so an element missing on input and a default on output match. Element indices 0 to 5
 * tie together the descriptor, childSerializers, the decode branches and the companion array, so
 * all of these must keep the same order.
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
class MatchMeResult : ServiceResult {
    val common: HciCommon?
    val jnyL: List<JourneyInfo>
    val techMsgL: List<String>
    /**
     * fpB, fpE and planrtTS are plain strings to this class: nothing here checks their content. A
     * null means the element was absent or was sent as an explicit null.
     */
    val fpB: String?
    val fpE: String?
    val planrtTS: String?

    constructor() : this(null, emptyList(), emptyList(), null, null, null)

    // Used by the serializer; each bit of seenFields marks a decoded element.
    constructor(
        seenFields: Int,
        common: HciCommon?,
        jnyL: List<JourneyInfo>?,
        techMsgL: List<String>?,
        fpB: String?,
        fpE: String?,
        planrtTS: String?
    ) : super(seenFields) {
        // Bits follow element indices: 1, 2, 4, 8, 0x10 and 0x20 for common, jnyL, techMsgL, fpB,
        // fpE and planrtTS. For example, seenFields 0x28 keeps only fpB and planrtTS; the rest
        // fall back to null or emptyList().
        this.common = if ((seenFields and 1) == 0) null else common
        // If bit 2 is set and jnyL is null, !! throws NullPointerException, so the decoder must
        // have produced a list whenever it marked the element as seen.
        this.jnyL = if ((seenFields and 2) == 0) emptyList() else jnyL!!
        this.techMsgL = if ((seenFields and 4) == 0) emptyList() else techMsgL!!
        this.fpB = if ((seenFields and 8) == 0) null else fpB
        this.fpE = if ((seenFields and 0x10) == 0) null else fpE
        this.planrtTS = if ((seenFields and 0x20) == 0) null else planrtTS
    }

    /**
     * Builds the object from ready values. The defaults equal the mask constructor's fallbacks, so
     * MatchMeResult() and an instance decoded from an empty structure hold the same values.
     */
    constructor(
        common: HciCommon? = null,
        jnyL: List<JourneyInfo> = emptyList(),
        techMsgL: List<String> = emptyList(),
        fpB: String? = null,
        fpE: String? = null,
        planrtTS: String? = null
    ) : super() {
        this.common = common
        this.jnyL = jnyL
        this.techMsgL = techMsgL
        this.fpB = fpB
        this.fpE = fpE
        this.planrtTS = planrtTS
    }

    object MatchMeResultSerializer :
        GeneratedSerializer<MatchMeResult> {
        /**
         * The count 6 passed here must equal the number of addElement calls below. The mask bits
         * in the decoding constructor follow the same element order.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_MatchMe",
            this,
            6
        ).apply {
            addElement("common", true)
            addElement("jnyL", true)
            addElement("techMsgL", true)
            addElement("fpB", true)
            addElement("fpE", true)
            addElement("planrtTS", true)
        }

        /**
         * The descriptor builds its element descriptors from this array, so entry i must describe
         * element i in the addElement order.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val slots: Array<KSerializer<*>> = serializers as Array<KSerializer<*>>
            // fpB, fpE and planrtTS are wrapped in StringSerializer.nullable like common, while the lists take
            // their array slots.
            return arrayOf(
                HciCommon.Serializer.nullable, slots[1], slots[2], StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable
            )
        }

        override fun deserialize(decoder: Decoder): MatchMeResult {
            val dec: CompositeDecoder = decoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>

            var seqFields = 0
            var common_: HciCommon? = null
            var jnyL_: List<JourneyInfo>? = null
            var techMsgL_: List<String>? = null
            var fpB_: String? = null
            var fpE_: String? = null
            var planrtTS_: String? = null

            // Sequential decoding reads all six elements in index order and sets the mask to
            // 0b111111, which is 0x3F, so the constructor applies no default.
            if (dec.decodeSequentially()) {
                common_ = dec.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, null)
                jnyL_ = dec.decodeSerializableElement(descriptor, 1, slots[1], null) as List<JourneyInfo>?
                techMsgL_ = dec.decodeSerializableElement(descriptor, 2, slots[2], null) as List<String>?
                fpB_ = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                fpE_ = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
                planrtTS_ = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                seqFields = 0b111111
            } else {
                // Non-sequential formats report indices in input order. An index that never
                // appears keeps its initial null and a clear bit, and -1 ends the loop.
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
                            jnyL_ = dec.decodeSerializableElement(
                                descriptor,
                                1,
                                slots[1],
                                jnyL_
                            ) as List<JourneyInfo>?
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
                        // The strings go through decodeNullableSerializableElement, so an explicit
                        // null in the input is accepted and still sets bit 0b1000.
                        3 -> {
                            fpB_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                StringSerializer,
                                fpB_
                            )
                            seqFields = seqFields or 0b1000
                        }
                        4 -> {
                            fpE_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                StringSerializer,
                                fpE_
                            )
                            seqFields = seqFields or 0b10000
                        }
                        5 -> {
                            planrtTS_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                StringSerializer,
                                planrtTS_
                            )
                            seqFields = seqFields or 0b100000
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            dec.endStructure(descriptor)

            // For example, input containing only jnyL and fpE yields seqFields 0b10010. The
            // constructor then makes common, fpB and planrtTS null and techMsgL emptyList().
            return MatchMeResult(
                seqFields,
                common_,
                jnyL_,
                techMsgL_,
                fpB_,
                fpE_,
                planrtTS_
            )
        }

        override fun serialize(encoder: Encoder, value: MatchMeResult) {
            val struct = encoder.beginStructure(descriptor)
            val slots: Array<KSerializer<Any?>> = serializers as Array<KSerializer<Any?>>
            // Each element is written when struct.m returns true for its index or its value
            // differs from the default (null, or a list equal to emptyList()). Otherwise it is skipped
            // and read back as that default.
            if (struct.shouldEncodeElementDefault(descriptor, 0) || value.common != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    HciCommon.Serializer,
                    value.common
                )
            // A non-empty jnyL is always written. An empty list, of any list type, is written only
            // when defaults are requested.
            if (struct.shouldEncodeElementDefault(descriptor, 1) || value.jnyL != emptyList<JourneyInfo>())
                struct.encodeSerializableElement(descriptor, 1, slots[1], value.jnyL)
            if (struct.shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != emptyList<String>())
                struct.encodeSerializableElement(descriptor, 2, slots[2], value.techMsgL)
            // fpB goes through struct.i with StringSerializer and may still be null when struct.m forces it
            // out. The lists use struct.n instead.
            if (struct.shouldEncodeElementDefault(descriptor, 3) || value.fpB != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    StringSerializer,
                    value.fpB
                )
            if (struct.shouldEncodeElementDefault(descriptor, 4) || value.fpE != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    4,
                    StringSerializer,
                    value.fpE
                )
            // planrtTS follows the same rule as fpB and fpE. The three strings are written in
            // index order 3, 4 and 5, after the lists.
            if (struct.shouldEncodeElementDefault(descriptor, 5) || value.planrtTS != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    value.planrtTS
                )
            // Closes the structure after the last optional element, whether or not any element was
            // written.
            struct.endStructure(descriptor)
        }
    }

    @Suppress("UNUSED")
    companion object {
        /**
         * Indices 1 and 2 hold the list serializers. The nulls at 0, 3, 4 and 5 stand for elements
         * whose serializers are named directly in the code, and the array length of six matches
         * the element count.
         */
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(JourneyInfo.Serializer), ArrayListSerializer(StringSerializer), null, null, null)

        fun serializer(): KSerializer<MatchMeResult> {
            return MatchMeResultSerializer
        }
    }
}
