/*
 * Models a pool record with two required integers, index and uic, plus optional dates, a comment,
 * an entry-point flag, a subtype and a timestamp, and gives it a serializer. Decoding reads
 * elements in any order, tracks them in an eight-bit mask, rejects input lacking either required
 * integer, and supplies constructor defaults for the rest: null, false, PoolSubType.U and -1.
 * Encoding always writes index and uic, and writes the other six only when they differ from those
 * defaults or the format asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

@Serializable
public data class HCIPoolInfo(
    val index: Int,
    val uic: Int,
    val beginDate: String? = null,
    val comment: String? = null,
    val endDate: String? = null,
    val isEntryPointPool: Boolean = false,
    val subType: PoolSubType = PoolSubType.U,
    val timeStamp: Int = -1
) {
    public companion object {
        /**
         * Returns the nested serializer object, so all encoding and decoding of this class follow
         * its rules.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCIPoolInfo> = HCIPoolInfoSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIPoolInfoSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIPoolInfo> {
        /**
         * Eight elements in constructor order; index and uic are non-optional, matching the mask 3
         * checked after decoding.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPoolInfo", this, 8).apply {
                addElement("index", false)
                addElement("uic", false)
                addElement("beginDate", true)
                addElement("comment", true)
                addElement("endDate", true)
                addElement("isEntryPointPool", true)
                addElement("subType", true)
                addElement("timeStamp", true)
            }

        /**
         * Order must match the descriptor; only the three string elements are wrapped as nullable
         * and accept null.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), PoolSubType.serializer(), Int.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIPoolInfo {
            val desc = descriptor
            // Bits 1 and 2 stand for index and uic, and 4 through 128 stand for the optional
            // elements in constructor order.
            var seen = 0
            var index: Int? = null
            var uic: Int? = null
            var beginDate: String? = null
            var comment: String? = null
            var endDate: String? = null
            var isEntryPointPool: Boolean? = null
            var subType: PoolSubType? = null
            var timeStamp: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // The decoded position is named elementIndex because the local index already
                    // holds the value of the index field.
                    when (val elementIndex = decodeElementIndex(desc)) {
                        0 -> { index = decodeSerializableElement(desc, 0, Int.serializer(), index); seen = seen or 1 }
                        1 -> { uic = decodeSerializableElement(desc, 1, Int.serializer(), uic); seen = seen or 2 }
                        2 -> { beginDate = decodeSerializableElement(desc, 2, String.serializer().nullable, beginDate); seen = seen or 4 }
                        3 -> { comment = decodeSerializableElement(desc, 3, String.serializer().nullable, comment); seen = seen or 8 }
                        4 -> { endDate = decodeSerializableElement(desc, 4, String.serializer().nullable, endDate); seen = seen or 16 }
                        5 -> { isEntryPointPool = decodeSerializableElement(desc, 5, Boolean.serializer(), isEntryPointPool); seen = seen or 32 }
                        6 -> { subType = decodeSerializableElement(desc, 6, PoolSubType.serializer(), subType); seen = seen or 64 }
                        7 -> { timeStamp = decodeSerializableElement(desc, 7, Int.serializer(), timeStamp); seen = seen or 128 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(elementIndex)
                    }
                }
                endStructure(desc)
            }
            // Needs both low bits; input with index and comment only gives seen = 1 or 8 = 9, and
            // 9 and 3 = 1, so it throws and reports uic as missing.
            if ((seen and 3) != 3) kotlinx.serialization.internal.throwMissingFieldException(seen, 3, desc)
            return HCIPoolInfo(
                index = index as Int,
                uic = uic as Int,
                beginDate = if ((seen and 4) != 0) beginDate else null,
                comment = if ((seen and 8) != 0) comment else null,
                endDate = if ((seen and 16) != 0) endDate else null,
                isEntryPointPool = if ((seen and 32) != 0) isEntryPointPool as Boolean else false,
                subType = if ((seen and 64) != 0) subType as PoolSubType else PoolSubType.U,
                timeStamp = if ((seen and 128) != 0) timeStamp as Int else -1
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIPoolInfo) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The two required integers are written unconditionally, ahead of the optional
            // elements.
            output.encodeSerializableElement(desc, 0, Int.serializer(), value.index)
            output.encodeSerializableElement(desc, 1, Int.serializer(), value.uic)
            if (output.shouldEncodeElementDefault(desc, 2) || value.beginDate != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.beginDate)
            if (output.shouldEncodeElementDefault(desc, 3) || value.comment != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.comment)
            if (output.shouldEncodeElementDefault(desc, 4) || value.endDate != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.endDate)
            // isEntryPointPool is written only when true, unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 5) || value.isEntryPointPool != false) output.encodeSerializableElement(desc, 5, Boolean.serializer(), value.isEntryPointPool)
            if (output.shouldEncodeElementDefault(desc, 6) || value.subType != PoolSubType.U) output.encodeSerializableElement(desc, 6, PoolSubType.serializer(), value.subType)
            // A timestamp of -1 equals the default and is left out unless the format encodes
            // defaults, so a decoder then finds it absent and restores -1.
            if (output.shouldEncodeElementDefault(desc, 7) || value.timeStamp != -1) output.encodeSerializableElement(desc, 7, Int.serializer(), value.timeStamp)
            output.endStructure(desc)
        }
    }
}
