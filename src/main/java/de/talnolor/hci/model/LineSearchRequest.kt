/*
 * Serializes a line search request made of eleven optional settings: two filter lists, date and
 * group context strings, a GroupMode, two HIM publication date strings and four booleans. Several
 * Kotlin properties travel under different serial names, so the descriptor, not the property
 * names, fixes the wire keys. Decoding collects elements by index into local variables named after
 * those keys, then calls the constructor in declaration order and fills defaults for anything
 * absent. Encoding skips each element equal to its default unless the format asks for defaults.
 * The companion array supplies the serializers for the two lists and GroupMode.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@Suppress("UNCHECKED_CAST")
@Serializable(with = LineSearchRequest.Serializer::class)
class LineSearchRequest(
    val himFltrL: List<HimFilter> = listOf(),
    val jnyFltrL: List<JourneyFilter> = listOf(),
    val date: String? = null,
    val status: Boolean = false,
    val groupContext: String? = null,
    val grpMode: GroupMode = GroupMode.OFF,
    val himPubDateBegin: String? = null,
    val himPubDateEnd: String? = null,
    val himValidToday: Boolean = false,
    val reqHimMsgs: Boolean = false,
    val reslvHimMsgs: Boolean = false,
) : HCIServiceRequest() {

    object Serializer : GeneratedSerializer<LineSearchRequest> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_LineSearch") {
            val children = childSerializers()
            // Element order here sets the index used in deserialize, serialize and the constructor
            // call. Inserting a new element in the middle shifts every later index in all three
            // places.
            element("himFltrL", children[0].descriptor, isOptional = true)
            element("jnyFltrL", children[1].descriptor, isOptional = true)
            element("date", children[2].descriptor, isOptional = true)
            // The wire name getStatus maps to the property status. Likewise grpCtx maps to
            // groupContext, himPubDateB to himPubDateBegin and himPubDateE to himPubDateEnd.
            element("getStatus", children[3].descriptor, isOptional = true)
            element("grpCtx", children[4].descriptor, isOptional = true)
            element("grpMode", children[5].descriptor, isOptional = true)
            element("himPubDateB", children[6].descriptor, isOptional = true)
            element("himPubDateE", children[7].descriptor, isOptional = true)
            element("himValidToday", children[8].descriptor, isOptional = true)
            element("reqHimMsgs", children[9].descriptor, isOptional = true)
            element("reslvHimMsgs", children[10].descriptor, isOptional = true)
        }
        override fun childSerializers(): Array<KSerializer<*>> {
            // Only indices 0, 1 and 5 come from the companion array and need !!. Strings use a
            // nullable String serializer and booleans the plain Boolean one, both created here.
            return arrayOf(LineSearchRequest.serializers[0]!!, LineSearchRequest.serializers[1]!!, String.serializer().nullable, Boolean.serializer(), String.serializer().nullable, LineSearchRequest.serializers[5]!!, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer())
        }
        override fun deserialize(d: Decoder): LineSearchRequest {
            val desc = descriptor
            val decoder = d.beginStructure(desc)
            var himFltrL: List<HimFilter>? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var date: String? = null
            // Booleans start as false, their default, so an absent flag needs no fallback. grpMode
            // starts null and falls back to GroupMode.OFF when the object is built.
            var getStatus = false
            var grpCtx: String? = null
            var grpMode: GroupMode? = null
            var himPubDateB: String? = null
            var himPubDateE: String? = null
            var himValidToday = false
            var reqHimMsgs = false
            var reslvHimMsgs = false
            // Sequential mode reads all eleven elements in index order, using the same serializers
            // as the loop below.
            if (decoder.decodeSequentially()) {
                himFltrL = decoder.decodeSerializableElement(desc, 0, LineSearchRequest.serializers[0] as KSerializer<List<HimFilter>>)
                jnyFltrL = decoder.decodeSerializableElement(desc, 1, LineSearchRequest.serializers[1] as KSerializer<List<JourneyFilter>>)
                date = decoder.decodeNullableSerializableElement(desc, 2, String.serializer())
                getStatus = decoder.decodeBooleanElement(desc, 3)
                grpCtx = decoder.decodeNullableSerializableElement(desc, 4, String.serializer())
                grpMode = decoder.decodeSerializableElement(desc, 5, LineSearchRequest.serializers[5] as KSerializer<GroupMode>)
                himPubDateB = decoder.decodeNullableSerializableElement(desc, 6, String.serializer())
                himPubDateE = decoder.decodeNullableSerializableElement(desc, 7, String.serializer())
                himValidToday = decoder.decodeBooleanElement(desc, 8)
                reqHimMsgs = decoder.decodeBooleanElement(desc, 9)
                reslvHimMsgs = decoder.decodeBooleanElement(desc, 10)
            } else {
                loop@while (true) {
                    when (val i = decoder.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> { break@loop }
                        0 -> { himFltrL = decoder.decodeSerializableElement(desc, 0, LineSearchRequest.serializers[0] as KSerializer<List<HimFilter>>, himFltrL) }
                        1 -> { jnyFltrL = decoder.decodeSerializableElement(desc, 1, LineSearchRequest.serializers[1] as KSerializer<List<JourneyFilter>>, jnyFltrL) }
                        2 -> { date = decoder.decodeNullableSerializableElement(desc, 2, String.serializer(), date) }
                        // Booleans are primitive elements, so no previous value is passed and a
                        // repeated key keeps the last value.
                        3 -> { getStatus = decoder.decodeBooleanElement(desc, 3) }
                        4 -> { grpCtx = decoder.decodeNullableSerializableElement(desc, 4, String.serializer(), grpCtx) }
                        // The GroupMode serializer comes from the companion array and is cast back
                        // from KSerializer<*>.
                        5 -> { grpMode = decoder.decodeSerializableElement(desc, 5, LineSearchRequest.serializers[5] as KSerializer<GroupMode>, grpMode) }
                        6 -> { himPubDateB = decoder.decodeNullableSerializableElement(desc, 6, String.serializer(), himPubDateB) }
                        7 -> { himPubDateE = decoder.decodeNullableSerializableElement(desc, 7, String.serializer(), himPubDateE) }
                        8 -> { himValidToday = decoder.decodeBooleanElement(desc, 8) }
                        9 -> { reqHimMsgs = decoder.decodeBooleanElement(desc, 9) }
                        10 -> { reslvHimMsgs = decoder.decodeBooleanElement(desc, 10) }
                        else -> { throw UnknownFieldException(i) }
                    }
                }
            }
            // After the structure ends, absent lists become empty and an absent grpMode becomes
            // OFF. For example, input with only getStatus true yields status true, both lists
            // empty, grpMode OFF and every string null.
            decoder.endStructure(desc)
            return LineSearchRequest(
                himFltrL ?: listOf(),
                jnyFltrL ?: listOf(),
                date,
                getStatus,
                grpCtx,
                grpMode ?: GroupMode.OFF,
                himPubDateB,
                himPubDateE,
                himValidToday,
                reqHimMsgs,
                reslvHimMsgs,
            )
        }
        override fun serialize(e: Encoder, value: LineSearchRequest) {
            val desc = descriptor
            val encoder = e.beginStructure(desc)
            // Each element is written only when the format wants defaults or the value differs
            // from its default. A request built with no arguments therefore encodes as an empty
            // structure when defaults are skipped.
            if (encoder.shouldEncodeElementDefault(desc, 0) || value.himFltrL != listOf<HimFilter>()) {
                encoder.encodeSerializableElement(desc, 0, LineSearchRequest.serializers[0] as KSerializer<List<HimFilter>>, value.himFltrL)
            }
            if (encoder.shouldEncodeElementDefault(desc, 1) || value.jnyFltrL != listOf<JourneyFilter>()) {
                encoder.encodeSerializableElement(desc, 1, LineSearchRequest.serializers[1] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }
            if (encoder.shouldEncodeElementDefault(desc, 2) || value.date != null) {
                encoder.encodeNullableSerializableElement(desc, 2, String.serializer(), value.date)
            }
            // Flags are compared with false, their default, so only true values are written when
            // defaults are skipped.
            if (encoder.shouldEncodeElementDefault(desc, 3) || value.status != false) {
                encoder.encodeBooleanElement(desc, 3, value.status)
            }
            if (encoder.shouldEncodeElementDefault(desc, 4) || value.groupContext != null) {
                encoder.encodeNullableSerializableElement(desc, 4, String.serializer(), value.groupContext)
            }
            // grpMode counts as default only when it is exactly GroupMode.OFF; any other value is
            // always written.
            if (encoder.shouldEncodeElementDefault(desc, 5) || value.grpMode != GroupMode.OFF) {
                encoder.encodeSerializableElement(desc, 5, LineSearchRequest.serializers[5] as KSerializer<GroupMode>, value.grpMode)
            }
            if (encoder.shouldEncodeElementDefault(desc, 6) || value.himPubDateBegin != null) {
                encoder.encodeNullableSerializableElement(desc, 6, String.serializer(), value.himPubDateBegin)
            }
            if (encoder.shouldEncodeElementDefault(desc, 7) || value.himPubDateEnd != null) {
                encoder.encodeNullableSerializableElement(desc, 7, String.serializer(), value.himPubDateEnd)
            }
            if (encoder.shouldEncodeElementDefault(desc, 8) || value.himValidToday != false) {
                encoder.encodeBooleanElement(desc, 8, value.himValidToday)
            }
            if (encoder.shouldEncodeElementDefault(desc, 9) || value.reqHimMsgs != false) {
                encoder.encodeBooleanElement(desc, 9, value.reqHimMsgs)
            }
            if (encoder.shouldEncodeElementDefault(desc, 10) || value.reslvHimMsgs != false) {
                encoder.encodeBooleanElement(desc, 10, value.reslvHimMsgs)
            }
            encoder.endStructure(desc)
        }
    }

    companion object {
        /**
         * Slot positions match element indices. Null slots mark elements whose serializers are
         * built inline, so reading any of them with !! would throw.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(ListSerializer(HimFilter.serializer()), ListSerializer(JourneyFilter.serializer()), null, null, null, GroupMode.serializer(), null, null, null, null, null)
        fun serializer(): KSerializer<LineSearchRequest> = Serializer
    }
}
