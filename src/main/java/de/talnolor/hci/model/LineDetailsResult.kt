@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * Result with three optional elements. common and line default to null and techMsgs to emptyList().
 * techMsgs travels under the key techMsgL.
 */
@Serializable
public class LineDetailsResult : ServiceResult {
    val common: HCICommon?
    val line: LineInfo?
    val techMsgs: List<String>

    // Used by the serializer; the bits of seen mark the decoded elements
    constructor(seen: Int, common: HCICommon?, line: LineInfo?, techMsgL: List<String>?) : super(seen) {
        this.common = if ((seen and 1) == 0) null else common
        this.line = if ((seen and 2) == 0) null else line
        // The !! applies only when bit 4 is set, so a decoded null list with that bit throws here.
        this.techMsgs = if ((seen and 4) == 0) emptyList() else techMsgL!!
    }

    constructor(
        common: HCICommon? = null,
        line: LineInfo? = null,
        techMsgL: List<String> = emptyList(),
    ) : super() {
        this.common = common
        this.line = line
        this.techMsgs = techMsgL
    }

    public companion object {
        /**
         * Indexes follow the descriptor. Only index 2 has an entry, and it is read with !!, so it
         * must stay non-null.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
        null, //HCICommon?
        null, //LineInfo?
        ArrayListSerializer(StringSerializer),
        )

        public fun serializer(): KSerializer<Any> = Serializer
    }
    public object Serializer: GeneratedSerializer<Any> {
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LineDetails", Serializer, 3).apply {
            addElement("common", true)
            addElement("line", true)
            addElement("techMsgL", true)
        }
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HCICommon.Serializer.nullable,
            LineInfo.Serializer.nullable,
            serializers[2]!!,
        )
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): LineDetailsResult {
            // <editor-fold defaultstate="collapsed" desc=" Decoder Prolog ">
            var flag = true
            var idx: Int
            var bitMask0 = 0
            var local0: HCICommon? = null
            var local1: LineInfo? = null
            var local2: List<String>? = null
            val structDecoder0 = decoder.beginStructure(descriptor)
            // </editor-fold>
            if (structDecoder0.decodeSequentially()) { // Elements arrive in order, no index is read
                // Every bit gets set on this path, so bitMask0 ends at 7 and the null and emptyList()
                // fallbacks are not used.
                local0 = structDecoder0.decodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, local0)
                bitMask0 = bitMask0 or 1
                local1 = structDecoder0.decodeNullableSerializableElement(descriptor, 1, LineInfo.Serializer, local1)
                bitMask0 = bitMask0 or 2
                local2 = structDecoder0.decodeSerializableElement(descriptor, 2, serializers[2]!!, local2) as List<String>?
                bitMask0 = bitMask0 or 4
            } else {
                while (flag) {
                    // -1 ends the loop, and any other index outside 0..2 throws UnknownFieldException. A repeated
                    // index keeps the later value.
                    idx = structDecoder0.decodeElementIndex(descriptor)
                    when (idx) {
                        0 -> {
                            local0 = structDecoder0.decodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = structDecoder0.decodeNullableSerializableElement(descriptor, 1, LineInfo.Serializer, local1)
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = structDecoder0.decodeSerializableElement(descriptor, 2, serializers[2]!!, local2) as List<String>?
                            bitMask0 = bitMask0 or 4
                        }
                        -1 -> flag = false
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // <editor-fold defaultstate="collapsed" desc=" Decoder Epilog ">
            structDecoder0.endStructure(descriptor)
            // Example: input with common and techMsgL but no line gives bitMask0 = 1 or 4 = 5, so
            // line is null.
            return LineDetailsResult(bitMask0, local0, local1, local2)
            // </editor-fold>
        }
        override fun serialize(encoder: Encoder, value: Any) {
            value as LineDetailsResult
            // <editor-fold defaultstate="collapsed" desc=" Encoder Prolog ">
            val structEncoder0 = encoder.beginStructure(descriptor)
            // </editor-fold>
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                structEncoder0.encodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, value.common)
            }
            // A null line is left out unless m reports true for index 1. When it is left out, bit
            // 2 stays clear and the constructor sets line to null.
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 1) || value.line != null) {
                structEncoder0.encodeNullableSerializableElement(descriptor, 1, LineInfo.Serializer, value.line)
            }
            // != calls equals, so any list equal to emptyList() is left out, not only the same
            // instance.
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 2) || value.techMsgs != emptyList<String>()) {
                structEncoder0.encodeSerializableElement(descriptor, 2, serializers[2]!!, value.techMsgs)
            }
            // <editor-fold defaultstate="collapsed" desc=" Encoder Epilog ">
            structEncoder0.endStructure(descriptor)
            // </editor-fold>
        }
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
