/*
 * Holds a structure graph result with four optional elements and converts it to and from the
 * serial format through a hand-written GeneratedSerializer. Decoding gathers elements into locals
 * and a bit mask, then hands both to the seen constructor, which swaps every unflagged element for
 * its default, null or emptyList(). Encoding writes an element only when it differs from that
 * default or the format asks for defaults. After assigning the fields, both constructors make the
 * same three registration calls for _common, _edgeRefL and _rect under the same four keys.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.internal.IntSerializer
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
 * The decoding constructor passes seen on to super(seen), and the public one calls super().
 */
@Serializable
public class StructGraphResult : ServiceResult {
    /**
     * _common, _edgeRefL and _rect are public var and can change after construction, unlike
     * techMsgs.
     */
    public var _common: HCICommon?
    public var _edgeRefL: List<Int>
    public var _rect: HCIGeoRect?
    val techMsgs: List<String>

    // Used by the serializer; the bits of seen mark the decoded elements
    constructor(seen: Int, _common: HCICommon?, _edgeRefL: List<Int>?, _rect: HCIGeoRect?, techMsgL: List<String>?) : super(seen) {
        // Element index i maps to bit 1 shl i, and a clear bit means the element was not in the
        // input, so the argument is ignored; for example seen = 6 leaves _common null even if a
        // value was passed.
        this._common = if ((seen and 1) == 0) null else _common
        // The !! holds because bit 2 is set only right after decodeSerializableElement assigned a
        // list to local1.
        this._edgeRefL = if ((seen and 2) == 0) emptyList() else _edgeRefL!!
        this._rect = if ((seen and 4) == 0) null else _rect
        // techMsgs is element index 3, so its bit is 8.
        this.techMsgs = if ((seen and 8) == 0) emptyList() else techMsgL!!
        // Runs only after all four fields are assigned; each registered property gets the same
        // four keys.
        createUnboundProperty(this::_common, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        // _edgeRefL is registered with emptyList(), the same value both constructors use as its
        // default.
        createBoundProperty(emptyList(), this::_edgeRefL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        // _rect, like _common, is registered without a default value argument, unlike _edgeRefL.
        createUnboundProperty(this::_rect, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    }

    /**
     * These defaults match the fallbacks of the seen constructor, so StructGraphResult() and a
     * decode of an empty object (bitMask0 = 0) give equal field values.
     */
    constructor(
        _common: HCICommon? = null,
        _edgeRefL: List<Int> = emptyList(),
        _rect: HCIGeoRect? = null,
        techMsgL: List<String> = emptyList(),
    ) : super() {
        this._common = _common
        this._edgeRefL = _edgeRefL
        this._rect = _rect
        this.techMsgs = techMsgL
        // Same registration calls, in the same order, as the decoding constructor.
        createUnboundProperty(this::_common, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createBoundProperty(emptyList(), this::_edgeRefL, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        createUnboundProperty(this::_rect, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    }

    public companion object {
        /**
         * Indexed by element index; the null slots are the nullable object elements, whose
         * serializers are named directly in the code below, while slots 1 and 3 are read with !!
         * and must stay non-null.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
        null, //HCICommon?
        ArrayListSerializer(IntSerializer),
        null, //HCIGeoRect?
        ArrayListSerializer(StringSerializer),
        )

        /**
         * Hands out the one Serializer object, typed as KSerializer<Any>.
         */
        public fun serializer(): KSerializer<Any> = Serializer
    }
    public object Serializer: GeneratedSerializer<Any> {
        /**
         * The element count 4 must match the four addElement calls, and the order of those calls
         * fixes the index used by every decode and encode call below.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_StructGraph", Serializer, 4).apply {
            // true marks each element optional, so any of them may be left out; the names are the
            // wire keys, such as techMsgL for techMsgs.
            addElement("common", true)
            addElement("edgeRefL", true)
            addElement("rect", true)
            addElement("techMsgL", true)
        }
        /**
         * Order follows descriptor indices 0..3; the nullable wrappers let common and rect carry
         * null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HCICommon.Serializer.nullable,
            serializers[1]!!,
            HCIGeoRect.HCIGeoRectSerializer.nullable,
            serializers[3]!!,
        )
        /**
         * The suppression covers the list casts, since the KSerializer<*> slots give their results
         * back as Any?.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): StructGraphResult {
            // <editor-fold defaultstate="collapsed" desc=" Decoder Prolog ">
            var flag = true
            var idx: Int
            // Collects bit 1 shl index for every decoded element and becomes seen for the
            // constructor.
            var bitMask0 = 0
            // Each local starts at null and is passed as the previous value to its decode call.
            var local0: HCICommon? = null
            var local1: List<Int>? = null
            var local2: HCIGeoRect? = null
            var local3: List<String>? = null
            // Must be paired with the endStructure call after decoding; an exception in between
            // skips it.
            val structDecoder0 = decoder.beginStructure(descriptor)
            // </editor-fold>
            if (structDecoder0.decodeSequentially()) { // Elements arrive in order, no index is read
                // The sequential path reads all four elements in index order, so bitMask0 ends at
                // 15 and no default fallback applies.
                local0 = structDecoder0.decodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, local0)
                bitMask0 = bitMask0 or 1
                local1 = structDecoder0.decodeSerializableElement(descriptor, 1, serializers[1]!!, local1) as List<Int>?
                bitMask0 = bitMask0 or 2
                local2 = structDecoder0.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, local2)
                bitMask0 = bitMask0 or 4
                local3 = structDecoder0.decodeSerializableElement(descriptor, 3, serializers[3]!!, local3) as List<String>?
                bitMask0 = bitMask0 or 8
            } else {
                while (flag) {
                    // -1 ends the loop, and any other index outside 0..3 throws UnknownFieldException. A repeated
                    // index keeps the later value.
                    idx = structDecoder0.decodeElementIndex(descriptor)
                    // Indices come from the descriptor, so 0..3 match the addElement order.
                    when (idx) {
                        0 -> {
                            local0 = structDecoder0.decodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = structDecoder0.decodeSerializableElement(descriptor, 1, serializers[1]!!, local1) as List<Int>?
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = structDecoder0.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, local2)
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            local3 = structDecoder0.decodeSerializableElement(descriptor, 3, serializers[3]!!, local3) as List<String>?
                            bitMask0 = bitMask0 or 8
                        }
                        -1 -> flag = false
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // <editor-fold defaultstate="collapsed" desc=" Decoder Epilog ">
            structDecoder0.endStructure(descriptor)
            // Example: input with only edgeRefL and rect gives bitMask0 = 2 or 4 = 6, so _common
            // is null and techMsgs is emptyList().
            return StructGraphResult(bitMask0, local0, local1, local2, local3)
            // </editor-fold>
        }
        /**
         * value arrives as Any; the cast throws ClassCastException for any other type.
         */
        override fun serialize(encoder: Encoder, value: Any) {
            value as StructGraphResult
            // <editor-fold defaultstate="collapsed" desc=" Encoder Prolog ">
            val structEncoder0 = encoder.beginStructure(descriptor)
            // </editor-fold>
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 0) || value._common != null) {
                // Goes through the nullable serializer, so when defaults are forced a null _common
                // is written as an explicit null.
                structEncoder0.encodeNullableSerializableElement(descriptor, 0, HCICommon.Serializer, value._common)
            }
            // != uses equals, so any empty list is skipped unless defaults are forced, and a later
            // decode restores it as emptyList().
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 1) || value._edgeRefL != emptyList<Any>()) {
                structEncoder0.encodeSerializableElement(descriptor, 1, serializers[1]!!, value._edgeRefL)
            }
            // A null _rect is left out, and decoding then falls back to null through the clear bit
            // 4.
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 2) || value._rect != null) {
                structEncoder0.encodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, value._rect)
            }
            // techMsgs follows the same rule as _edgeRefL under the key techMsgL.
            if (structEncoder0.shouldEncodeElementDefault(descriptor, 3) || value.techMsgs != emptyList<Any>()) {
                structEncoder0.encodeSerializableElement(descriptor, 3, serializers[3]!!, value.techMsgs)
            }
            // <editor-fold defaultstate="collapsed" desc=" Encoder Epilog ">
            structEncoder0.endStructure(descriptor)
            // </editor-fold>
        }
        /**
         * Falls back to the GeneratedSerializer default, as the class has no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
