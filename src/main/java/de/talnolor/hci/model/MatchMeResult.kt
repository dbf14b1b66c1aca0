package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
import talnolor.io0
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.nullable

@fl5
class MatchMeResult : ServiceResult {
    val common: HciCommon?
    val jnyL: List<JourneyInfo>
    val techMsgL: List<String>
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
        // Only the two lists carry !!. common and the three strings accept null even when their
        // bit is set.
        this.jnyL = if ((seenFields and 2) == 0) emptyList() else jnyL!!
        this.techMsgL = if ((seenFields and 4) == 0) emptyList() else techMsgL!!
        this.fpB = if ((seenFields and 8) == 0) null else fpB
        this.fpE = if ((seenFields and 0x10) == 0) null else fpE
        this.planrtTS = if ((seenFields and 0x20) == 0) null else planrtTS
    }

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
        sb2<MatchMeResult> {
        override val descriptor: uk5 = jn4(
            "de.talnolor.hci.model.HCIServiceResult_MatchMe",
            this,
            6
        ).apply {
            // All six elements are optional, so input with none of them yields seenFields 0 and
            // the same field values as the no-arg constructor.
            addElement("common", true)
            addElement("jnyL", true)
            addElement("techMsgL", true)
            addElement("fpB", true)
            addElement("fpE", true)
            addElement("planrtTS", true)
        }

        override fun childSerializers(): Array<k23<*>> {
            val slots: Array<k23<*>> = serializers as Array<k23<*>>
            // fpB, fpE and planrtTS are wrapped in e16.nullable like common, while the lists take
            // their array slots.
            return arrayOf(
                HciCommon.Serializer.nullable, slots[1], slots[2], e16.nullable, e16.nullable, e16.nullable
            )
        }

        override fun deserialize(decoder: m91): MatchMeResult {
            val dec: io0 = decoder.beginStructure(descriptor)
            val slots: Array<k23<Any?>> = serializers as Array<k23<Any?>>

            var seqFields = 0
            var common_: HciCommon? = null
            var jnyL_: List<JourneyInfo>? = null
            var techMsgL_: List<String>? = null
            var fpB_: String? = null
            var fpE_: String? = null
            var planrtTS_: String? = null

            // The mask 0b111111 sets all six bits, since every element is read on this branch.
            if (dec.decodeSequentially()) {
                common_ = dec.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, null)
                jnyL_ = dec.decodeSerializableElement(descriptor, 1, slots[1], null) as List<JourneyInfo>?
                techMsgL_ = dec.decodeSerializableElement(descriptor, 2, slots[2], null) as List<String>?
                fpB_ = dec.decodeNullableSerializableElement(descriptor, 3, e16, null)
                fpE_ = dec.decodeNullableSerializableElement(descriptor, 4, e16, null)
                planrtTS_ = dec.decodeNullableSerializableElement(descriptor, 5, e16, null)
                seqFields = 0b111111
            } else {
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
                        3 -> {
                            fpB_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                e16,
                                fpB_
                            )
                            seqFields = seqFields or 0b1000
                        }
                        4 -> {
                            fpE_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                e16,
                                fpE_
                            )
                            seqFields = seqFields or 0b10000
                        }
                        5 -> {
                            planrtTS_ = dec.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                e16,
                                planrtTS_
                            )
                            seqFields = seqFields or 0b100000
                        }
                        else -> throw np6(idx)
                    }
                }
            }
            dec.endStructure(descriptor)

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

        override fun serialize(encoder: xr1, value: MatchMeResult) {
            val struct = encoder.beginStructure(descriptor)
            val slots: Array<k23<Any?>> = serializers as Array<k23<Any?>>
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
            if (struct.shouldEncodeElementDefault(descriptor, 1) || value.jnyL != emptyList<JourneyInfo>())
                struct.encodeSerializableElement(descriptor, 1, slots[1], value.jnyL)
            if (struct.shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != emptyList<String>())
                struct.encodeSerializableElement(descriptor, 2, slots[2], value.techMsgL)
            // fpB goes through struct.i with e16 and may still be null when struct.m forces it
            // out. The lists use struct.n instead.
            if (struct.shouldEncodeElementDefault(descriptor, 3) || value.fpB != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    e16,
                    value.fpB
                )
            if (struct.shouldEncodeElementDefault(descriptor, 4) || value.fpE != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    4,
                    e16,
                    value.fpE
                )
            if (struct.shouldEncodeElementDefault(descriptor, 5) || value.planrtTS != null)
                struct.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    e16,
                    value.planrtTS
                )
            struct.endStructure(descriptor)
        }
    }

    @Suppress("UNUSED")
    companion object {
        @JvmField
        val serializers: Array<k23<*>?> = arrayOf(null, qj(JourneyInfo.Serializer), qj(e16), null, null, null)

        fun serializer(): k23<MatchMeResult> {
            return MatchMeResultSerializer
        }
    }
}
