/*
 * Holds a line-details request and the serializer that maps it to the structure named
 * de.talnolor.hci.model.HCIServiceRequest_LineDetails. Two wire keys differ from the property
 * names, so input must use the descriptor's keys. Serialization skips fields at their default
 * unless the format asks for defaults. Deserialization records present keys in a bit mask, and
 * only jnyMode consults that mask when the object is built. fieldSerializers, childSerializers and
 * the descriptor share one element order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * lineId, pid and resolveHimMessages are var, so they can change after construction. serialize
 * reads whatever values they hold when it runs.
 */
@Serializable
class LineDetailsRequest (

        val jnyFltrL: List<JourneyFilter> = emptyList(),

        val lineLocation: Location2? = null,

        val jnyDate: String? = null,

        val jnyMode: JnyMode = JnyMode.OFF,

        var lineId: String? = null,

        var pid: String? = null,

        var resolveHimMessages: Boolean = false
) : HCIServiceRequest() {

        companion object {

                /**
                 * Index 0 serializes jnyFltrL and index 3 serializes jnyMode. Both are read with
                 * !! and cast in childSerializers, deserialize and serialize, so they must stay
                 * non-null at those positions. The other slots are null because their serializers
                 * are named directly.
                 */
                @JvmField
                val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
                        ArrayListSerializer(JourneyFilter.Serializer),
                        null,
                        null,
                        JnyMode.serializer(),
                        null,
                        null,
                        null
                )

                fun serializer(): KSerializer<LineDetailsRequest> {
                        return Serializer
                }

        }

        object Serializer : GeneratedSerializer<LineDetailsRequest> {

                /**
                 * All seven elements are optional. The addElement order defines indexes 0 to 6
                 * used below. Encoded output uses these keys, not the property names.
                 */
                override val descriptor: SerialDescriptor =
                        PluginGeneratedSerialDescriptor(
                                "de.talnolor.hci.model.HCIServiceRequest_LineDetails",
                                this,
                                7
                        ).apply {
                                addElement("jnyFltrL", true)
                                // Key lineLoc carries the lineLocation property.
                                addElement("lineLoc", true)
                                addElement("jnyDate", true)
                                addElement("jnyMode", true)
                                addElement("lineId", true)
                                addElement("pid", true)
                                // Key reslvHimMsgs carries the resolveHimMessages property.
                                addElement("reslvHimMsgs", true)
                        }

                /**
                 * The types in order are: list, nullable Location2, nullable string, JnyMode, two
                 * nullable strings, boolean. This order must match both the descriptor and the
                 * decode and encode calls.
                 */
                override fun childSerializers(): Array<KSerializer<*>> {
                        return arrayOf(
                                fieldSerializers[0]!!,
                                Location2.HciLocationSerializer.nullable,
                                StringSerializer.nullable,
                                fieldSerializers[3]!!,
                                StringSerializer.nullable,
                                StringSerializer.nullable,
                                BooleanSerializer
                        )
                }

                /**
                 * When the decoder allows sequential reading, decodes all seven indexes in order.
                 * Otherwise it loops over keyed elements in any order until decodeElementIndex
                 * returns -1, and throws UnknownFieldException for an index outside 0 to 6.
                 */
                override fun deserialize(decoder: Decoder): LineDetailsRequest {
                        val desc = descriptor
                        val dec = decoder.beginStructure(desc)
                        val fields = fieldSerializers

                        var jnyFilters: List<JourneyFilter>? = null
                        var lineLocation: Location2? = null
                        var jnyDate: String? = null
                        // Nullable here although the property is not. It stays null until index 3
                        // is decoded, and is replaced by JnyMode.OFF at construction if still
                        // missing.
                        var jnyMode: JnyMode? = null
                        var lineId: String? = null
                        var pid: String? = null
                        // Starts at the declared default false, so an absent reslvHimMsgs key
                        // needs no mask check.
                        var resolveHimMessages = false

                        val seen1: Int
                        if (dec.decodeSequentially()) {
                                // Every element is read, so all seven bits count as seen.
                                seen1 = 0x7f
                                jnyFilters = dec.decodeSerializableElement(desc, 0, fields[0]!!, null) as List<JourneyFilter>?
                                lineLocation = dec.decodeNullableSerializableElement(desc, 1, Location2.HciLocationSerializer, lineLocation)
                                jnyDate = dec.decodeNullableSerializableElement(desc, 2, StringSerializer, jnyDate)
                                jnyMode = dec.decodeSerializableElement(desc, 3, fields[3]!!, jnyMode) as JnyMode?
                                lineId = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, lineId)
                                pid = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, pid)
                                resolveHimMessages = dec.decodeBooleanElement(desc, 6)
                        } else  {
                                var done = false
                                var i = 0
                                while (!done) {
                                        // Bit n of i marks index n as seen. Example: keys jnyMode
                                        // and pid give indexes 3 and 5, so i = 0x08 or 0x20 =
                                        // 0x28.
                                        when (val index = dec.decodeElementIndex(desc)) {
                                                -1 -> done = true
                                                0 -> {
                                                        jnyFilters = dec.decodeSerializableElement(desc, 0, fields[0]!!, jnyFilters) as List<JourneyFilter>?
                                                        i = i or 0x00000001
                                                }
                                                1 -> {
                                                        lineLocation = dec.decodeNullableSerializableElement(desc, 1, Location2.HciLocationSerializer, lineLocation)
                                                        i = i or 0x00000002
                                                }
                                                2 -> {
                                                        jnyDate = dec.decodeNullableSerializableElement(desc, 2, StringSerializer, jnyDate)
                                                        i = i or 0x00000004
                                                }
                                                3 -> {
                                                        // The star-projected serializer returns an untyped
                                                        // value, hence the cast.
                                                        jnyMode = dec.decodeSerializableElement(desc, 3, fields[3]!!, jnyMode) as JnyMode?
                                                        i = i or 0x00000008
                                                }
                                                4 -> {
                                                        lineId = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, lineId)
                                                        i = i or 0x00000010
                                                }
                                                5 -> {
                                                        pid = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, pid)
                                                        i = i or 0x00000020
                                                }
                                                6 -> {
                                                        resolveHimMessages = dec.decodeBooleanElement(desc, 6)
                                                        i = i or 0x00000040
                                                }
                                                else -> throw UnknownFieldException(index)
                                        }
                                }
                                seen1 = i
                        }

                        // Closes the structure after the last element has been consumed and before
                        // the object is built.
                        dec.endStructure(desc)
                        // With seen1 = 0x28 from the example, bit 0x8 is set, so the decoded
                        // jnyMode is used. Had the bit been clear, or the decoded value null,
                        // JnyMode.OFF would be passed. jnyFilters becomes emptyList when its key
                        // was absent.
                        return LineDetailsRequest(
                                jnyFilters
                                        ?: emptyList(),
                                lineLocation,
                                jnyDate,
                                if (seen1 and 0x8 == 0) JnyMode.OFF else jnyMode
                                        ?: JnyMode.OFF,
                                lineId,
                                pid,
                                resolveHimMessages
                        )
                }

                /**
                 * Writes an element only when the format asks for defaults or the value differs
                 * from the constructor default (empty list, null, JnyMode.OFF, false).
                 */
                override fun serialize(encoder: Encoder, value: LineDetailsRequest) {
                        val desc = descriptor
                        val elmOut = encoder.beginStructure(desc)
                        val fields = fieldSerializers
                        // Uses list equality, so any empty list is treated as the default and
                        // omitted.
                        if (elmOut.shouldEncodeElementDefault(desc, 0) || value.jnyFltrL != emptyList<JourneyFilter>()) {
                                elmOut.encodeSerializableElement(desc, 0, fields[0] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 1) || value.lineLocation != null) {
                                elmOut.encodeNullableSerializableElement(
                                        desc,
                                        1,
                                        Location2.HciLocationSerializer,
                                        value.lineLocation
                                )
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 2) || value.jnyDate != null) {
                                elmOut.encodeNullableSerializableElement(desc, 2, StringSerializer, value.jnyDate)
                        }
                        // jnyMode is omitted when OFF, and decoding turns the missing key back
                        // into OFF.
                        if (elmOut.shouldEncodeElementDefault(desc, 3) || value.jnyMode != JnyMode.OFF) {
                                elmOut.encodeSerializableElement(desc, 3, fields[3] as KSerializer<JnyMode>, value.jnyMode)
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 4) || value.lineId != null) {
                                elmOut.encodeNullableSerializableElement(desc, 4, StringSerializer, value.lineId)
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 5) || value.pid != null) {
                                elmOut.encodeNullableSerializableElement(desc, 5, StringSerializer, value.pid)
                        }
                        // Unless defaults are forced, the flag is written only when true. A
                        // missing key decodes as false.
                        if (elmOut.shouldEncodeElementDefault(desc, 6) || value.resolveHimMessages != false) {
                                elmOut.encodeBooleanElement(desc, 6, value.resolveHimMessages)
                        }
                        elmOut.endStructure(desc)
                }

        }

}
