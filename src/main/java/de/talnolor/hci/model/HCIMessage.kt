/*
 * Models one message record as a data class with 21 properties, of which only type is required and
 * the rest have defaults, and carries a hand-written kotlinx.serialization serializer that reads
 * and writes those properties by fixed element index. Decoding loops over element indices, marks
 * each index it sees in a bitmask, and builds the instance with constructor defaults for the
 * indices it did not see. Encoding always writes type and writes any other element only when it
 * differs from its default or the encoder asks for defaults. The descriptor, childSerializers,
 * deserialize and serialize share one index order that must match the constructor's parameter
 * order.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.HciIcoXReferenceCompatibility
import talnolor.HciStopFIdxReference
import talnolor.HciTIdxReference
import talnolor.setVersions
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Apart from type, every property has a default: empty lists, null references, display type U,
 * style I, persist true, minor and prio 0, and sort Int.MAX_VALUE. Both serializer methods repeat
 * these defaults, so a change here must be copied into deserialize and serialize.
 */
@Serializable
data class HCIMessage(
    val type: HciMessageType,
    val childRemXL: List<Int> = emptyList(),
    val cntL: List<HciMessageCount> = emptyList(),
    val tagL: List<HciMessageTag> = emptyList(),
    val txtC: HciMessageText? = null,
    val txtCDM: HciMessageText? = null,
    val dspl: HciMessageDisplayType = HciMessageDisplayType.U,
    val extCX: Int? = null,
    var fIdx: Int? = null,
    val fLocX: Int? = null,
    val himX: Int? = null,
    var icoX: Int? = null,
    val minor: Int = 0,
    val persist: Boolean = true,
    val prio: Int = 0,
    val remX: Int? = null,
    val sort: Int = Int.MAX_VALUE,
    val sty: HciMessageStyle = HciMessageStyle.I,
    var tIdx: Int? = null,
    val tLocX: Int? = null,
    val trfMsgX: Int? = null,
) {
    // fIdx, icoX and tIdx are bound to the interface versions listed below
    @Transient
    val dbVersions = HciStopFIdxReference(this)
        .setVersions(
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * dbVersions is set and before dbVersionsAlt is. It runs once per constructed instance,
     * including every instance built by deserialize.
     */
    init {
        HciIcoXReferenceCompatibility(this)
            .setVersions(
                "VBB.7",
            )
    }

    /**
     * Wraps this instance in HciTIdxReference with the same version list as dbVersions. Like
     * dbVersions, it is not among the descriptor's 21 elements, so the serializer neither writes
     * nor reads it.
     */
    @Transient
    val dbVersionsAlt = HciTIdxReference(this)
        .setVersions(
            "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a",
            "DB.R18.04.b",
            "DB.R18.06.a",
            "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a",
            "DB.R20.08.b",
            "DB.R20.10.a",
            "DB.R20.10.b",
            "DB.R20.12.a",
            "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a",
            "DB.R22.04.a",
            "DB.R22.08.a",
        )

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIMessageSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIMessage> {
        // Element indices follow the order of the addElement calls, from 0 to 20, and the same
        // indices are used in childSerializers, in the when branches of deserialize and in
        // serialize. Inserting or reordering an element means changing all four places together.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIMessage", this, 21).apply {
                // This is the only element marked as not optional. The optional flag on the others
                // lets a format accept input without them, and deserialize then fills in the
                // constructor default.
                addElement("type", false)
                addElement("childRemXL", true)
                addElement("cntL", true)
                addElement("tagL", true)
                addElement("txtC", true)
                addElement("txtCDM", true)
                addElement("dspl", true)
                addElement("extCX", true)
                addElement("fIdx", true)
                addElement("fLocX", true)
                addElement("himX", true)
                addElement("icoX", true)
                addElement("minor", true)
                addElement("persist", true)
                addElement("prio", true)
                addElement("remX", true)
                addElement("sort", true)
                addElement("sty", true)
                addElement("tIdx", true)
                addElement("tLocX", true)
                addElement("trfMsgX", true)
            }

        // Entry i is the serializer for element i. The nullable wrappers line up with the Int? and
        // HciMessageText? properties; minor, prio and sort use plain Int.serializer() because
        // those properties are non-null.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HciMessageType.serializer(), ListSerializer(Int.serializer()), ListSerializer(HciMessageCount.serializer()), ListSerializer(HciMessageTag.serializer()), HciMessageText.serializer().nullable, HciMessageText.serializer().nullable, HciMessageDisplayType.serializer(), Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer(), Boolean.serializer(), Int.serializer(), Int.serializer().nullable, Int.serializer(), HciMessageStyle.serializer(), Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable)

        // Reads elements in whatever order the decoder yields them into nullable locals. It then
        // checks that type was present and builds the instance, falling back to a constructor
        // default for each element that never arrived.
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIMessage {
            val desc = descriptor
            // Bit i is set when element i has been decoded. For example, input holding only type
            // and prio gives 1 or 16384 = 16385, so minor becomes 0 and sort becomes
            // Int.MAX_VALUE.
            var seen = 0
            var type: HciMessageType? = null
            var childRemXL: List<Int>? = null
            var cntL: List<HciMessageCount>? = null
            var tagL: List<HciMessageTag>? = null
            var txtC: HciMessageText? = null
            var txtCDM: HciMessageText? = null
            var dspl: HciMessageDisplayType? = null
            var extCX: Int? = null
            var fIdx: Int? = null
            var fLocX: Int? = null
            var himX: Int? = null
            var icoX: Int? = null
            var minor: Int? = null
            var persist: Boolean? = null
            var prio: Int? = null
            var remX: Int? = null
            var sort: Int? = null
            var sty: HciMessageStyle? = null
            var tIdx: Int? = null
            var tLocX: Int? = null
            var trfMsgX: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // The decoder returns the index of the next element it found, or -1 when the
                    // structure has no more elements. Any other index outside 0 to 20 ends
                    // decoding with UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        // The local's current value is passed as the previous value, so if the
                        // same index appears twice, the decoder receives what was read the first
                        // time.
                        0 -> { type = decodeSerializableElement(desc, 0, HciMessageType.serializer(), type); seen = seen or 1 }
                        1 -> { childRemXL = decodeSerializableElement(desc, 1, ListSerializer(Int.serializer()), childRemXL); seen = seen or 2 }
                        2 -> { cntL = decodeSerializableElement(desc, 2, ListSerializer(HciMessageCount.serializer()), cntL); seen = seen or 4 }
                        3 -> { tagL = decodeSerializableElement(desc, 3, ListSerializer(HciMessageTag.serializer()), tagL); seen = seen or 8 }
                        4 -> { txtC = decodeSerializableElement(desc, 4, HciMessageText.serializer().nullable, txtC); seen = seen or 16 }
                        5 -> { txtCDM = decodeSerializableElement(desc, 5, HciMessageText.serializer().nullable, txtCDM); seen = seen or 32 }
                        6 -> { dspl = decodeSerializableElement(desc, 6, HciMessageDisplayType.serializer(), dspl); seen = seen or 64 }
                        7 -> { extCX = decodeSerializableElement(desc, 7, Int.serializer().nullable, extCX); seen = seen or 128 }
                        8 -> { fIdx = decodeSerializableElement(desc, 8, Int.serializer().nullable, fIdx); seen = seen or 256 }
                        9 -> { fLocX = decodeSerializableElement(desc, 9, Int.serializer().nullable, fLocX); seen = seen or 512 }
                        10 -> { himX = decodeSerializableElement(desc, 10, Int.serializer().nullable, himX); seen = seen or 1024 }
                        11 -> { icoX = decodeSerializableElement(desc, 11, Int.serializer().nullable, icoX); seen = seen or 2048 }
                        12 -> { minor = decodeSerializableElement(desc, 12, Int.serializer(), minor); seen = seen or 4096 }
                        13 -> { persist = decodeSerializableElement(desc, 13, Boolean.serializer(), persist); seen = seen or 8192 }
                        14 -> { prio = decodeSerializableElement(desc, 14, Int.serializer(), prio); seen = seen or 16384 }
                        15 -> { remX = decodeSerializableElement(desc, 15, Int.serializer().nullable, remX); seen = seen or 32768 }
                        16 -> { sort = decodeSerializableElement(desc, 16, Int.serializer(), sort); seen = seen or 65536 }
                        17 -> { sty = decodeSerializableElement(desc, 17, HciMessageStyle.serializer(), sty); seen = seen or 131072 }
                        18 -> { tIdx = decodeSerializableElement(desc, 18, Int.serializer().nullable, tIdx); seen = seen or 262144 }
                        19 -> { tLocX = decodeSerializableElement(desc, 19, Int.serializer().nullable, tLocX); seen = seen or 524288 }
                        // This is bit 20 (1048576 = 2^20), the highest one in use. A 22nd element
                        // would need bit 21, 2097152, which still fits in an Int.
                        20 -> { trfMsgX = decodeSerializableElement(desc, 20, Int.serializer().nullable, trfMsgX); seen = seen or 1048576 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Must come after the loop and before the instance is built, so the decoder
                // finishes consuming the structure even when the missing-field check below throws.
                endStructure(desc)
            }
            // Only bit 0 is checked, because type has no default. The exception receives the full
            // bitmask and the required mask, 1, so it can report which required element is
            // missing.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // A bit test decides each property, not a null test. A nullable element that was
            // explicitly decoded as null therefore stays null, and a non-null element with its bit
            // unset takes the constructor default.
            return HCIMessage(
                type = type as HciMessageType,
                childRemXL = if ((seen and 2) != 0) childRemXL as List<Int> else emptyList(),
                cntL = if ((seen and 4) != 0) cntL as List<HciMessageCount> else emptyList(),
                tagL = if ((seen and 8) != 0) tagL as List<HciMessageTag> else emptyList(),
                txtC = if ((seen and 16) != 0) txtC else null,
                txtCDM = if ((seen and 32) != 0) txtCDM else null,
                dspl = if ((seen and 64) != 0) dspl as HciMessageDisplayType else HciMessageDisplayType.U,
                extCX = if ((seen and 128) != 0) extCX else null,
                fIdx = if ((seen and 256) != 0) fIdx else null,
                fLocX = if ((seen and 512) != 0) fLocX else null,
                himX = if ((seen and 1024) != 0) himX else null,
                icoX = if ((seen and 2048) != 0) icoX else null,
                minor = if ((seen and 4096) != 0) minor as Int else 0,
                persist = if ((seen and 8192) != 0) persist as Boolean else true,
                prio = if ((seen and 16384) != 0) prio as Int else 0,
                remX = if ((seen and 32768) != 0) remX else null,
                sort = if ((seen and 65536) != 0) sort as Int else Int.MAX_VALUE,
                sty = if ((seen and 131072) != 0) sty as HciMessageStyle else HciMessageStyle.I,
                tIdx = if ((seen and 262144) != 0) tIdx else null,
                tLocX = if ((seen and 524288) != 0) tLocX else null,
                trfMsgX = if ((seen and 1048576) != 0) trfMsgX else null
            )
        }

        // Writes elements in index order. An element equal to its default is skipped unless
        // shouldEncodeElementDefault returns true for that index, which lets the format's settings
        // force defaults to be written.
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIMessage) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // type has no default, so it is written without a check. This matches deserialize,
            // which throws when type is absent.
            output.encodeSerializableElement(desc, 0, HciMessageType.serializer(), value.type)
            // The check uses list equality against an empty list, so any empty list is treated as
            // the default and skipped, whatever instance it is.
            if (output.shouldEncodeElementDefault(desc, 1) || value.childRemXL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(Int.serializer()), value.childRemXL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.cntL != run<List<HciMessageCount>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(HciMessageCount.serializer()), value.cntL)
            if (output.shouldEncodeElementDefault(desc, 3) || value.tagL != run<List<HciMessageTag>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(HciMessageTag.serializer()), value.tagL)
            if (output.shouldEncodeElementDefault(desc, 4) || value.txtC != null) output.encodeSerializableElement(desc, 4, HciMessageText.serializer().nullable, value.txtC)
            if (output.shouldEncodeElementDefault(desc, 5) || value.txtCDM != null) output.encodeSerializableElement(desc, 5, HciMessageText.serializer().nullable, value.txtCDM)
            if (output.shouldEncodeElementDefault(desc, 6) || value.dspl != HciMessageDisplayType.U) output.encodeSerializableElement(desc, 6, HciMessageDisplayType.serializer(), value.dspl)
            if (output.shouldEncodeElementDefault(desc, 7) || value.extCX != null) output.encodeSerializableElement(desc, 7, Int.serializer().nullable, value.extCX)
            if (output.shouldEncodeElementDefault(desc, 8) || value.fIdx != null) output.encodeSerializableElement(desc, 8, Int.serializer().nullable, value.fIdx)
            if (output.shouldEncodeElementDefault(desc, 9) || value.fLocX != null) output.encodeSerializableElement(desc, 9, Int.serializer().nullable, value.fLocX)
            if (output.shouldEncodeElementDefault(desc, 10) || value.himX != null) output.encodeSerializableElement(desc, 10, Int.serializer().nullable, value.himX)
            if (output.shouldEncodeElementDefault(desc, 11) || value.icoX != null) output.encodeSerializableElement(desc, 11, Int.serializer().nullable, value.icoX)
            if (output.shouldEncodeElementDefault(desc, 12) || value.minor != 0) output.encodeSerializableElement(desc, 12, Int.serializer(), value.minor)
            // The default is true, so persist appears in the output only when it is false, unless
            // defaults are forced.
            if (output.shouldEncodeElementDefault(desc, 13) || value.persist != true) output.encodeSerializableElement(desc, 13, Boolean.serializer(), value.persist)
            if (output.shouldEncodeElementDefault(desc, 14) || value.prio != 0) output.encodeSerializableElement(desc, 14, Int.serializer(), value.prio)
            if (output.shouldEncodeElementDefault(desc, 15) || value.remX != null) output.encodeSerializableElement(desc, 15, Int.serializer().nullable, value.remX)
            // The default is Int.MAX_VALUE, so sort is omitted for that value. Every other sort
            // value, including 0, is written.
            if (output.shouldEncodeElementDefault(desc, 16) || value.sort != Int.MAX_VALUE) output.encodeSerializableElement(desc, 16, Int.serializer(), value.sort)
            if (output.shouldEncodeElementDefault(desc, 17) || value.sty != HciMessageStyle.I) output.encodeSerializableElement(desc, 17, HciMessageStyle.serializer(), value.sty)
            if (output.shouldEncodeElementDefault(desc, 18) || value.tIdx != null) output.encodeSerializableElement(desc, 18, Int.serializer().nullable, value.tIdx)
            if (output.shouldEncodeElementDefault(desc, 19) || value.tLocX != null) output.encodeSerializableElement(desc, 19, Int.serializer().nullable, value.tLocX)
            if (output.shouldEncodeElementDefault(desc, 20) || value.trfMsgX != null) output.encodeSerializableElement(desc, 20, Int.serializer().nullable, value.trfMsgX)
            // Closes the structure opened above. It must be called after the last element on every
            // successful path so the format can finish the object.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HCIMessage> by HCIMessageSerializer

    /**
     * Hands out HCIMessageSerializer, the same object that Serializer delegates to, so every way
     * of obtaining the serializer reaches one implementation.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIMessage> = HCIMessageSerializer
    }
}
