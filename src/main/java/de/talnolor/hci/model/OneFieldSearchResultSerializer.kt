/*
 * Reads and writes OneFieldSearchResult against eleven descriptor elements. Only reqL is required,
 * and it fills requests, while techMsgL fills techMsgs; the remaining wire names equal their
 * property names. deserialize sets bit 1 shl i of a mask for each element i it decodes, fails when
 * the reqL bit is missing, and otherwise takes each absent element from its default: null, an
 * empty list, DepArrMode.DEP or false. serialize always writes reqL and writes each other element
 * only when it differs from that default or the format asks for defaults. The companion extension
 * at the end hands out this object.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The serializer of [OneFieldSearchResult] in the serialization plugin's form, handed out by the companion's
 * `serializer()` below. Elements as the class declares them; reqL is required.
 */
object OneFieldSearchResultSerializer : GeneratedSerializer<OneFieldSearchResult> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_OneFieldSearch", this, 11).apply {
            addElement("common", true)
            addElement("filters", true)
            // Marked not optional, so a decode that ends without this element fails, and serialize
            // writes it unconditionally.
            addElement("reqL", false)
            addElement("techMsgL", true)
            addElement("outDate", true)
            addElement("outMode", true)
            addElement("outTime", true)
            addElement("posReq", true)
            addElement("retDate", true)
            addElement("retMode", true)
            addElement("retTime", true)
        }

    /**
     * Ordered to match the addElement calls above, since the descriptor takes the serializer for
     * element i from position i. Moving an entry on one side without the other mislabels element
     * types.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HciCommon.serializer().nullable, HCIOneFieldSearchFilters.serializer().nullable, ListSerializer(OneFieldSearchRequest2.serializer()), ListSerializer(String.serializer()), String.serializer().nullable, DepArrMode.serializer(), String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, DepArrMode.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): OneFieldSearchResult {
        val desc = descriptor
        // For example, input with only common and reqL gives seen = 1 or 4 = 5.
        var seen = 0
        var common: HciCommon? = null
        var filters: HCIOneFieldSearchFilters? = null
        // Stays null until reqL is decoded. The check after the loop is what lets the later cast
        // assume it is set.
        var requests: List<OneFieldSearchRequest2>? = null
        var techMsgs: List<String>? = null
        var outDate: String? = null
        var outMode: DepArrMode? = null
        var outTime: String? = null
        var posReq: Boolean? = null
        var retDate: String? = null
        var retMode: DepArrMode? = null
        var retTime: String? = null
        with(decoder.beginStructure(desc)) {
            loop@ while (true) {
                when (val index = decodeElementIndex(desc)) {
                    0 -> { common = decodeSerializableElement(desc, 0, HciCommon.serializer().nullable, common); seen = seen or 1 }
                    1 -> { filters = decodeSerializableElement(desc, 1, HCIOneFieldSearchFilters.serializer().nullable, filters); seen = seen or 2 }
                    2 -> { requests = decodeSerializableElement(desc, 2, ListSerializer(OneFieldSearchRequest2.serializer()), requests); seen = seen or 4 }
                    3 -> { techMsgs = decodeSerializableElement(desc, 3, ListSerializer(String.serializer()), techMsgs); seen = seen or 8 }
                    4 -> { outDate = decodeSerializableElement(desc, 4, String.serializer().nullable, outDate); seen = seen or 16 }
                    // outMode is read with the non-nullable DepArrMode serializer, unlike retMode
                    // at index 9, matching its non-null property whose default is DEP.
                    5 -> { outMode = decodeSerializableElement(desc, 5, DepArrMode.serializer(), outMode); seen = seen or 32 }
                    6 -> { outTime = decodeSerializableElement(desc, 6, String.serializer().nullable, outTime); seen = seen or 64 }
                    7 -> { posReq = decodeSerializableElement(desc, 7, Boolean.serializer(), posReq); seen = seen or 128 }
                    8 -> { retDate = decodeSerializableElement(desc, 8, String.serializer().nullable, retDate); seen = seen or 256 }
                    9 -> { retMode = decodeSerializableElement(desc, 9, DepArrMode.serializer().nullable, retMode); seen = seen or 512 }
                    10 -> { retTime = decodeSerializableElement(desc, 10, String.serializer().nullable, retTime); seen = seen or 1024 }
                    -1 -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(desc)
        }
        // Masking with 4 isolates the reqL bit. With seen = 5 it is 4 and decoding goes on; with
        // seen = 1 (only common) it is 0, and throwMissingFieldException reports reqL as missing.
        if ((seen and 4) != 4) throwMissingFieldException(seen, 4, desc)
        // Each absent element takes its default here. With seen = 5, common comes from the input,
        // requests is guaranteed by the check above, techMsgs becomes an empty list, outMode
        // becomes DepArrMode.DEP, posReq becomes false, and the rest stay null.
        return OneFieldSearchResult(
            common = if ((seen and 1) != 0) common else null,
            filters = if ((seen and 2) != 0) filters else null,
            requests = requests as List<OneFieldSearchRequest2>,
            techMsgs = if ((seen and 8) != 0) techMsgs as List<String> else listOf(),
            outDate = if ((seen and 16) != 0) outDate else null,
            outMode = if ((seen and 32) != 0) outMode as DepArrMode else DepArrMode.DEP,
            outTime = if ((seen and 64) != 0) outTime else null,
            posReq = if ((seen and 128) != 0) posReq as Boolean else false,
            retDate = if ((seen and 256) != 0) retDate else null,
            retMode = if ((seen and 512) != 0) retMode else null,
            retTime = if ((seen and 1024) != 0) retTime else null
        )
    }

    override fun serialize(encoder: Encoder, value: OneFieldSearchResult) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HciCommon.serializer().nullable, value.common)
        if (output.shouldEncodeElementDefault(desc, 1) || value.filters != null) output.encodeSerializableElement(desc, 1, HCIOneFieldSearchFilters.serializer().nullable, value.filters)
        // There is no default check because requests has no default, so it is written every time,
        // even when empty.
        output.encodeSerializableElement(desc, 2, ListSerializer(OneFieldSearchRequest2.serializer()), value.requests)
        // The comparison with listOf() is by content, so any empty list counts as the default and
        // is skipped unless defaults are requested.
        if (output.shouldEncodeElementDefault(desc, 3) || value.techMsgs != listOf<String>()) output.encodeSerializableElement(desc, 3, ListSerializer(String.serializer()), value.techMsgs)
        if (output.shouldEncodeElementDefault(desc, 4) || value.outDate != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.outDate)
        // Only a mode other than DEP is written by default, so DEP round-trips through its
        // absence.
        if (output.shouldEncodeElementDefault(desc, 5) || value.outMode != DepArrMode.DEP) output.encodeSerializableElement(desc, 5, DepArrMode.serializer(), value.outMode)
        if (output.shouldEncodeElementDefault(desc, 6) || value.outTime != null) output.encodeSerializableElement(desc, 6, String.serializer().nullable, value.outTime)
        if (output.shouldEncodeElementDefault(desc, 7) || value.posReq != false) output.encodeSerializableElement(desc, 7, Boolean.serializer(), value.posReq)
        if (output.shouldEncodeElementDefault(desc, 8) || value.retDate != null) output.encodeSerializableElement(desc, 8, String.serializer().nullable, value.retDate)
        // retMode, unlike outMode, defaults to null, so a DEP value is written here.
        if (output.shouldEncodeElementDefault(desc, 9) || value.retMode != null) output.encodeSerializableElement(desc, 9, DepArrMode.serializer().nullable, value.retMode)
        if (output.shouldEncodeElementDefault(desc, 10) || value.retTime != null) output.encodeSerializableElement(desc, 10, String.serializer().nullable, value.retTime)
        output.endStructure(desc)
    }
}

/**
 * Declared as an extension on the companion, so OneFieldSearchResult.serializer() resolves to this
 * object. A member serializer() declared in the companion would take precedence over it.
 */
fun OneFieldSearchResult.Companion.serializer(): KSerializer<OneFieldSearchResult> = OneFieldSearchResultSerializer

/** The element type of [OneFieldSearchResult.requests]: the requests the one-field input was split into. */
typealias OneFieldSearchRequest2 = OneFieldSearchRequest
