/*
 * Holds the fields of one remark and carries its own kotlinx.serialization serializer for them.
 * Decoding reads element indices from the format, records each field it sees as one bit of an Int
 * mask, and then builds the instance, using the constructor default for any field not seen.
 * Encoding writes a field only when its value differs from that default or when the format asks
 * for defaults. Each field has one index, and that index is used in five places: the descriptor
 * order, the childSerializers array, the decode branches, the mask bits and the encode calls. A
 * field that is added or moved must be changed in all five.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.versionedNullableProperty
import talnolor.versionedProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name spells "HCI" in capitals, unlike the class name, and must stay equal to the name
 * the descriptor below is built with. The defaults here (empty list, false, 100, HciRemarkType.U,
 * null) are repeated literally in deserialize and serialize, so changing one means changing those
 * too.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIRemark")
class HciRemark(
    val footnoteRefL: List<Int> = emptyList(),
    val code: String? = null,
    val extCX: Int? = null,
    val icoX: Int? = null,
    @SerialName("isImp")
    private var _isImp: Boolean = false,
    val isPushWorthy: Boolean = false,
    val jid: String? = null,
    val prio: Int = 100,
    val rtActivated: Boolean? = null,
    val rtDeactivated: Boolean? = null,
    @SerialName("sIdx")
    private var _sIdx: Int? = null,
    val txtL: String? = null,
    val txtN: String? = null,
    val txtS: String? = null,
    val type: HciRemarkType = HciRemarkType.U,
    val url: String? = null
) {
    // Accessors whose availability depends on the server version
    var isImp: Boolean by versionedProperty(false, this::_isImp, "SAM.3.0")

    /**
     * Like isImp, sIdx is delegated to a helper over a private backing property, but here the
     * helper gets no default and a list of version labels instead of one. Serialization reads and
     * writes _sIdx directly, so neither delegate takes part in encoding or decoding.
     */
    var sIdx: Int? by versionedNullableProperty(
        this::_sIdx,
        "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a",
    )

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HciRemarkSerializer : kotlinx.serialization.internal.GeneratedSerializer<HciRemark> {
        // The count of 16 must equal the number of addElement calls. The name must match
        // @SerialName so that formats and polymorphic lookups see the same identity.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIRemark", this, 16).apply {
                // An element's index is the position of its addElement call, from footnoteRefL at
                // 0 to url at 15. The true flag marks every element optional, so input that leaves
                // any of them out is still accepted.
                addElement("footnoteRefL", true)
                addElement("code", true)
                addElement("extCX", true)
                addElement("icoX", true)
                // This element is named after @SerialName("isImp"), not the private property
                // _isImp. The same holds for sIdx at index 10.
                addElement("isImp", true)
                addElement("isPushWorthy", true)
                addElement("jid", true)
                addElement("prio", true)
                addElement("rtActivated", true)
                addElement("rtDeactivated", true)
                addElement("sIdx", true)
                addElement("txtL", true)
                addElement("txtN", true)
                addElement("txtS", true)
                addElement("type", true)
                addElement("url", true)
            }

        // Array position equals element index. _isImp, isPushWorthy, prio and type use
        // non-nullable serializers because their properties are non-null, while the other scalar
        // fields are wrapped in nullable.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(Int.serializer()), String.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Boolean.serializer(), Boolean.serializer(), String.serializer().nullable, Int.serializer(), Boolean.serializer().nullable, Boolean.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, HciRemarkType.serializer(), String.serializer().nullable)

        // The structure is decoded into local variables first and the object is built once at the
        // end, because the constructor needs every value at the same time.
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HciRemark {
            val desc = descriptor
            // Bit i is set when the element with index i has been read. This lets a field that was
            // read as null be told apart from a field that was absent.
            var seen = 0
            // Every local starts as null, even for non-null fields, so "not read yet" can be held.
            // The mask, not the null, decides which value is used.
            var footnoteRefL: List<Int>? = null
            var code: String? = null
            var extCX: Int? = null
            var icoX: Int? = null
            var _isImp: Boolean? = null
            var isPushWorthy: Boolean? = null
            var jid: String? = null
            var prio: Int? = null
            var rtActivated: Boolean? = null
            var rtDeactivated: Boolean? = null
            var _sIdx: Int? = null
            var txtL: String? = null
            var txtN: String? = null
            var txtS: String? = null
            var type: HciRemarkType? = null
            var url: String? = null
            // beginStructure and endStructure must be paired on the same composite decoder.
            // Leaving the loop early without endStructure would leave the format's input position
            // unfinished.
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // A result of -1 means no elements are left. Any index beyond 15 is rejected
                    // with UnknownFieldException rather than being skipped.
                    when (val index = decodeElementIndex(desc)) {
                        // Each branch ORs in 1 shl index. For example, index 7 (prio) adds 128 and
                        // index 14 (type) adds 16384.
                        0 -> { footnoteRefL = decodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), footnoteRefL); seen = seen or 1 }
                        1 -> { code = decodeSerializableElement(desc, 1, String.serializer().nullable, code); seen = seen or 2 }
                        2 -> { extCX = decodeSerializableElement(desc, 2, Int.serializer().nullable, extCX); seen = seen or 4 }
                        3 -> { icoX = decodeSerializableElement(desc, 3, Int.serializer().nullable, icoX); seen = seen or 8 }
                        4 -> { _isImp = decodeSerializableElement(desc, 4, Boolean.serializer(), _isImp); seen = seen or 16 }
                        5 -> { isPushWorthy = decodeSerializableElement(desc, 5, Boolean.serializer(), isPushWorthy); seen = seen or 32 }
                        6 -> { jid = decodeSerializableElement(desc, 6, String.serializer().nullable, jid); seen = seen or 64 }
                        7 -> { prio = decodeSerializableElement(desc, 7, Int.serializer(), prio); seen = seen or 128 }
                        8 -> { rtActivated = decodeSerializableElement(desc, 8, Boolean.serializer().nullable, rtActivated); seen = seen or 256 }
                        9 -> { rtDeactivated = decodeSerializableElement(desc, 9, Boolean.serializer().nullable, rtDeactivated); seen = seen or 512 }
                        10 -> { _sIdx = decodeSerializableElement(desc, 10, Int.serializer().nullable, _sIdx); seen = seen or 1024 }
                        11 -> { txtL = decodeSerializableElement(desc, 11, String.serializer().nullable, txtL); seen = seen or 2048 }
                        12 -> { txtN = decodeSerializableElement(desc, 12, String.serializer().nullable, txtN); seen = seen or 4096 }
                        13 -> { txtS = decodeSerializableElement(desc, 13, String.serializer().nullable, txtS); seen = seen or 8192 }
                        14 -> { type = decodeSerializableElement(desc, 14, HciRemarkType.serializer(), type); seen = seen or 16384 }
                        15 -> { url = decodeSerializableElement(desc, 15, String.serializer().nullable, url); seen = seen or 32768 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // This is reached only after the -1 result. An exception thrown in the loop skips
                // it.
                endStructure(desc)
            }
            // Each argument picks the decoded value if its bit is set, otherwise the default. For
            // input holding only prio = 5 and a type, seen is 128 or 16384 = 16512: prio becomes
            // 5, type is taken from the input, and every other field gets its default. The casts
            // cannot fail, because a bit is set only after a non-null serializer has filled that
            // local.
            return HciRemark(
                footnoteRefL = if ((seen and 1) != 0) footnoteRefL as List<Int> else emptyList(),
                code = if ((seen and 2) != 0) code else null,
                extCX = if ((seen and 4) != 0) extCX else null,
                icoX = if ((seen and 8) != 0) icoX else null,
                _isImp = if ((seen and 16) != 0) _isImp as Boolean else false,
                isPushWorthy = if ((seen and 32) != 0) isPushWorthy as Boolean else false,
                jid = if ((seen and 64) != 0) jid else null,
                prio = if ((seen and 128) != 0) prio as Int else 100,
                rtActivated = if ((seen and 256) != 0) rtActivated else null,
                rtDeactivated = if ((seen and 512) != 0) rtDeactivated else null,
                _sIdx = if ((seen and 1024) != 0) _sIdx else null,
                txtL = if ((seen and 2048) != 0) txtL else null,
                txtN = if ((seen and 4096) != 0) txtN else null,
                txtS = if ((seen and 8192) != 0) txtS else null,
                type = if ((seen and 16384) != 0) type as HciRemarkType else HciRemarkType.U,
                url = if ((seen and 32768) != 0) url else null
            )
        }

        // Each element is written when shouldEncodeElementDefault is true for its index or when
        // the value differs from the constructor default. Otherwise it is left out, which the
        // optional flags in the descriptor allow on the way back in.
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HciRemark) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The list is compared by equality, so any empty list counts as the default and is
            // left out unless the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.footnoteRefL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(Int.serializer()), value.footnoteRefL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.code != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.code)
            if (output.shouldEncodeElementDefault(desc, 2) || value.extCX != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.extCX)
            if (output.shouldEncodeElementDefault(desc, 3) || value.icoX != null) output.encodeSerializableElement(desc, 3, Int.serializer().nullable, value.icoX)
            // The private backing fields _isImp and _sIdx are written directly, and the versioned
            // accessors are never called here.
            if (output.shouldEncodeElementDefault(desc, 4) || value._isImp != false) output.encodeSerializableElement(desc, 4, Boolean.serializer(), value._isImp)
            if (output.shouldEncodeElementDefault(desc, 5) || value.isPushWorthy != false) output.encodeSerializableElement(desc, 5, Boolean.serializer(), value.isPushWorthy)
            if (output.shouldEncodeElementDefault(desc, 6) || value.jid != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.jid)
            // A prio of exactly 100 is left out unless defaults are requested. Any other value, 0
            // included, is written.
            if (output.shouldEncodeElementDefault(desc, 7) || value.prio != 100) output.encodeSerializableElement(desc, 7, Int.serializer(), value.prio)
            if (output.shouldEncodeElementDefault(desc, 8) || value.rtActivated != null) output.encodeSerializableElement(desc, 8, Boolean.serializer().nullable, value.rtActivated)
            if (output.shouldEncodeElementDefault(desc, 9) || value.rtDeactivated != null) output.encodeSerializableElement(desc, 9, Boolean.serializer().nullable, value.rtDeactivated)
            if (output.shouldEncodeElementDefault(desc, 10) || value._sIdx != null) output.encodeSerializableElement(desc, 10, Int.serializer().nullable, value._sIdx)
            if (output.shouldEncodeElementDefault(desc, 11) || value.txtL != null) output.encodeSerializableElement(desc, 11, String.serializer().nullable, value.txtL)
            if (output.shouldEncodeElementDefault(desc, 12) || value.txtN != null) output.encodeSerializableElement(desc, 12, String.serializer().nullable, value.txtN)
            if (output.shouldEncodeElementDefault(desc, 13) || value.txtS != null) output.encodeSerializableElement(desc, 13, String.serializer().nullable, value.txtS)
            // Only HciRemarkType.U counts as the default, so every other enum constant is always
            // written.
            if (output.shouldEncodeElementDefault(desc, 14) || value.type != HciRemarkType.U) output.encodeSerializableElement(desc, 14, HciRemarkType.serializer(), value.type)
            if (output.shouldEncodeElementDefault(desc, 15) || value.url != null) output.encodeSerializableElement(desc, 15, String.serializer().nullable, value.url)
            // This closes the structure opened above. Elements are written in index order, which
            // keeps the output order stable.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HciRemark> by HciRemarkSerializer

    companion object {
        /**
         * HciRemark.serializer() returns this hand-written object, and the nested Serializer
         * object delegates every member to it. Both names therefore share a single descriptor and
         * a single set of encode and decode logic.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HciRemark> = HciRemarkSerializer
    }
}
