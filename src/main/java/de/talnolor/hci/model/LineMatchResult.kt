/*
 * Carries the result of a line match request: an optional common block, a list of LineInfo lines
 * and a list of technical message strings, converted to and from serial form by the nested
 * Serializer. deserialize gathers each element into a local and sets one mask bit per element
 * seen. The seen-mask constructor then fills any unseen element with null or an empty list.
 * serialize writes the same three elements back, omitting those that equal their defaults unless
 * the encoder wants defaults. Each element's index, its mask bit and its slot in fieldSerializers
 * must stay aligned.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable

/**
 * Result of a line match request.
 */
@Serializable2
class LineMatchResult : ServiceResult {
    /**
     * Elements common to this service.
     */
    val common: HciCommon?

    /**
     * Lines of the result.
     */
    val lines: List<LineInfo>

    /**
     * Technical messages of the result.
     */
    val techMessages: List<String>

    /**
     * Defaults match those the seen-mask constructor applies to absent elements, so an instance
     * built with no arguments holds the same field values as one decoded from an empty object.
     */
    constructor(
        common: HciCommon? = null,
        lines: List<LineInfo> = emptyList(),
        techMessages: List<String> = emptyList()
    ) : super() {
        this.common = common
        this.lines = lines
        this.techMessages = techMessages
    }

    /**
     * Creates the instance read by [Serializer]; [seen] has a bit set for each field that was read.
     */
    constructor(
        seen: Int,
        common: HciCommon?,
        lines: List<LineInfo>?,
        techMessages: List<String>?
    ) : super(seen) {
        // Worked case: a payload with only lineL gives seen = 2, so common becomes null, lines
        // takes the decoded list and techMessages becomes empty.
        this.common = if ((seen and 1) == 0) null else common
        this.lines = if ((seen and 2) == 0) emptyList() else lines!!
        this.techMessages = if ((seen and 4) == 0) emptyList() else techMessages!!
    }

    companion object {
        /**
         * Returns the serializer of this class.
         */
        fun serializer(): KSerializer<LineMatchResult> = Serializer
    }

    /**
     * Generated serializer of [LineMatchResult].
     */
    object Serializer : GeneratedSerializer<LineMatchResult> {
        /**
         * Keys common, lineL and techMsgL map to indices 0, 1 and 2. All three are optional, so an
         * empty object decodes to an instance with default fields.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_LineMatch",
            this,
            3
        ).apply {
            addElement("common", true)
            addElement("lineL", true)
            addElement("techMsgL", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            makeNullable(HciCommon.Serializer),
            Serializer.fieldSerializers[1]!!,
            Serializer.fieldSerializers[2]!!
        )

        override fun deserialize(decoder: Decoder): LineMatchResult {
            val desc = this.descriptor
            var bitMask0 = 0
            var local0: HciCommon? = null
            var local1: List<LineInfo>? = null
            var local2: List<String>? = null
            val input = decoder.beginStructure(desc)
            // Sequential decoding reads all three elements in order, hence mask 7.
            if (input.decodeSequentially()) {
                local0 = input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, null)
                local1 = input.decodeSerializableElement(desc, 1, Serializer.fieldSerializers[1]!!, null) as List<LineInfo>?
                local2 = input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, null) as List<String>?
                bitMask0 = 7
            } else {
                // Keyed decoding loops until -1, setting bit 1, 2 or 4 for index 0, 1 or 2; any
                // other index is rejected with UnknownFieldException.
                loop@ while (true) {
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            local0 =
                                input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 =
                                input.decodeSerializableElement(desc, 1, Serializer.fieldSerializers[1]!!, local1) as List<LineInfo>?
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, local2) as List<String>?
                            bitMask0 = bitMask0 or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            return LineMatchResult(bitMask0, local0, local1, local2)
        }

        override fun serialize(encoder: SerializationEncoder, value: LineMatchResult) {
            val desc = this.descriptor
            val output = encoder.beginStructure(desc)
            // common is written when it is non-null or when the encoder asks to encode defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) {
                output.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, value.common)
            }
            // Because the comparison is by content, an empty lines list is omitted unless defaults
            // are requested.
            if (output.shouldEncodeElementDefault(desc, 1) || value.lines != emptyList<LineInfo>()) {
                output.encodeSerializableElement(
                    desc,
                    1,
                    Serializer.fieldSerializers[1]!!,
                    value.lines
                )
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMessages != emptyList<String>()) {
                output.encodeSerializableElement(
                    desc,
                    2,
                    Serializer.fieldSerializers[2]!!,
                    value.techMessages
                )
            }
            output.endStructure(desc)
        }

        /**
         * Slot 0 is null since common is handled by HciCommon.Serializer; slots 1 and 2 are the
         * list serializers the other methods fetch with !!.
         */
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            /* 0 */
            null,
            /* 1 */
            ArrayListSerializer(LineInfo.Serializer),
            /* 2 */
            ArrayListSerializer(StringSerializer)
        )
    }
}
