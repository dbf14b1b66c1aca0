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
 * Result with three optional elements. common falls back to null, and locations and techMsgs fall
 * back to emptyList(). On the wire they are keyed locL and techMsgL, not by the property names.
 */
@Serializable
public class CheckInLocationResult : ServiceResult {
    val common: HCICommon?
    val locations: List<Location2>
    val techMsgs: List<String>

    // Used by the serializer; the bits of seen mark the decoded elements
    constructor(seen: Int, common: HCICommon?, locL: List<Location2>?, techMsgL: List<String>?) : super(seen) {
        this.common = if ((seen and 1) == 0) null else common
        // The !! applies only when bit 2 is set, so a null list decoded with that bit throws here.
        // Bit 4 works the same for techMsgs.
        this.locations = if ((seen and 2) == 0) emptyList() else locL!!
        this.techMsgs = if ((seen and 4) == 0) emptyList() else techMsgL!!
    }

    constructor(
        common: HCICommon? = null,
        locL: List<Location2> = emptyList(),
        techMsgL: List<String> = emptyList(),
    ) : super() {
        this.common = common
        this.locations = locL
        this.techMsgs = techMsgL
    }

    public companion object {
        /**
         * Indexes match the descriptor elements. Entries 1 and 2 are read with !! in
         * childSerializers and deserialize, so they must stay non-null.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
        null, //HCICommon?
        ArrayListSerializer(Location2.Serializer),
        ArrayListSerializer(StringSerializer),
        )

        public fun serializer(): KSerializer<Any> = Serializer
    }
    public object Serializer: GeneratedSerializer<Any> {
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_CheckInLocationSearch", Serializer, 3).apply {
            addElement("common", true)
            addElement("locL", true)
            addElement("techMsgL", true)
        }
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HCICommon.Serializer.nullable,
            serializers[1]!!,
            serializers[2]!!,
        )
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): CheckInLocationResult {
            // <editor-fold defaultstate="collapsed" desc=" Decoder Prolog ">
            var flag = true
            var idx: Int
            var bitMask0 = 0
            var local0: HCICommon? = null
            var local1: List<Location2>? = null
            var local2: List<String>? = null
            val structDecoder0 = decoder.beginStructure(descriptor)
            // </editor-fold>
            if (structDecoder0.decodeSequentially()) { // Elements arrive in order, no index is read
                // Every bit gets set on this path, so bitMask0 ends at 7 and none of the
                // constructor fallbacks is used.
                local0 = structDecoder0.decodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, local0)
                bitMask0 = bitMask0 or 1
                local1 = structDecoder0.decodeSerializableElement(descriptor, 1, serializers[1]!!, local1) as List<Location2>?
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
                            local1 = structDecoder0.decodeSerializableElement(descriptor, 1, serializers[1]!!, local1) as List<Location2>?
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
            // Example: input with only locL gives bitMask0 = 2, so common is null and techMsgs is
            // emptyList().
            return CheckInLocationResult(bitMask0, local0, local1, local2)
            // </editor-fold>
        }
        override fun serialize(encoder: Encoder, value: Any) {
            value as CheckInLocationResult
            // <editor-fold defaultstate="collapsed" desc=" Encoder Prolog ">
            val structEncoder0 = encoder.beginStructure(descriptor)
            // </editor-fold>
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                structEncoder0.encodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, value.common)
            }
            // != calls equals, so any list equal to emptyList() is skipped, not only the same
            // instance, unless m reports true for index 1.
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 1) || value.locations != emptyList<Any>()) {
                structEncoder0.encodeSerializableElement(descriptor, 1, serializers[1]!!, value.locations)
            }
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 2) || value.techMsgs != emptyList<Any>()) {
                structEncoder0.encodeSerializableElement(descriptor, 2, serializers[2]!!, value.techMsgs)
            }
            // <editor-fold defaultstate="collapsed" desc=" Encoder Epilog ">
            structEncoder0.endStructure(descriptor)
            // </editor-fold>
        }
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
