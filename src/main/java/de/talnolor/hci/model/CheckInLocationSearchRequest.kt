/*
 * Holds a request with seven optional fields and an explicit kotlinx.serialization serializer that
 * maps it to the structure named de.talnolor.hci.model.HCIServiceRequest_CheckInLocationSearch.
 * Encoding writes a field only when the format asks for defaults or the value differs from its
 * declared default. Decoding records which keys were present in a bit mask and gives every absent
 * field that same default, so an omitted field comes back as the value it had. The descriptor, the
 * companion's fieldSerializers and childSerializers are all indexed by the same element number, so
 * their order must stay in step.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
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
 * These defaults (emptyList, null, true, -1) must match the literal defaults in
 * Serializer.serialize and Serializer.deserialize. Changing one without the others makes an
 * omitted field decode to a different value than was sent.
 */
@Serializable
class CheckInLocationSearchRequest (

        val locFltrL: List<LocationFilter> = emptyList(),

        val rect: HCIGeoRect? = null,

        val checkIn: Boolean = true,

        val date: String? = null,

        val period: Int = -1,

        val time: String? = null,

        val uId: String? = null
) : HCIServiceRequest() {

        companion object {

                /**
                 * Holds per-element serializers that need an instance. Index 0 is the list
                 * serializer for locFltrL. The other slots are null because childSerializers,
                 * deserialize and serialize name their serializers directly. Index 0 is read with
                 * !! and cast, so it must stay non-null and built for LocationFilter lists.
                 */
                @JvmField
                val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
                        ArrayListSerializer(LocationFilter.Serializer),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                )

                /**
                 * Returns the shared Serializer object, so all callers use one descriptor.
                 */
                fun serializer(): KSerializer<CheckInLocationSearchRequest> {
                        return Serializer
                }

        }

        object Serializer : GeneratedSerializer<CheckInLocationSearchRequest> {

                /**
                 * All seven elements are marked optional (true), so a decoder accepts input with
                 * any key missing. The order of the addElement calls fixes the index that every
                 * decode and encode call below uses.
                 */
                override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_CheckInLocationSearch", this, 7).apply {
                        addElement("locFltrL", true)
                        addElement("rect", true)
                        addElement("checkIn", true)
                        addElement("date", true)
                        addElement("period", true)
                        addElement("time", true)
                        addElement("uId", true)
                }

                /**
                 * The order must match the descriptor: index 0 list, 1 nullable rect, 2 boolean, 3
                 * nullable string, 4 int, 5 and 6 nullable strings.
                 */
                override fun childSerializers(): Array<KSerializer<*>> {
                        return arrayOf(
                                fieldSerializers[0]!!,
                                HCIGeoRect.HCIGeoRectSerializer.nullable,
                                BooleanSerializer,
                                StringSerializer.nullable,
                                IntSerializer,
                                StringSerializer.nullable,
                                StringSerializer.nullable
                        )
                }

                /**
                 * When the format supports sequential decoding, reads all seven elements in order.
                 * Otherwise it reads keyed elements in any order until decodeElementIndex reports
                 * the end. It then builds the object, using defaults for keys that never appeared.
                 */
                override fun deserialize(decoder: Decoder): CheckInLocationSearchRequest {
                        val desc = descriptor
                        val dec = decoder.beginStructure(desc)
                        val fields = fieldSerializers

                        var locationFilters: List<LocationFilter>? = null
                        var rect: HCIGeoRect? = null
                        // Starts as false, unlike the declared default true. The seen-mask check
                        // at construction is what restores true when the key is absent.
                        var checkIn = false
                        var date: String? = null
                        var period = -1
                        var time: String? = null
                        var uId: String? = null

                        val seen1: Int
                        if (dec.decodeSequentially()) {
                                // Sequential decoding reads every element, so all seven bits are
                                // set and no default is substituted.
                                seen1 = 0x7f
                                locationFilters = dec.decodeSerializableElement(desc, 0, fields[0]!!, null) as List<LocationFilter>?
                                rect = dec.decodeNullableSerializableElement(desc, 1, HCIGeoRect.HCIGeoRectSerializer, rect)
                                checkIn = dec.decodeBooleanElement(desc, 2)
                                date = dec.decodeNullableSerializableElement(desc, 3, StringSerializer, date)
                                period = dec.decodeIntElement(desc, 4)
                                time = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, time)
                                uId = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, uId)
                        } else  {
                                var done = false
                                var i = 0
                                while (!done) {
                                        // Each present key sets its own bit in i: element n sets 1
                                        // shl n. Example: input holding only period 5 yields index
                                        // 4, so i = 0x10, and then -1 ends the loop. Any other
                                        // index throws UnknownFieldException.
                                        when (val index = dec.decodeElementIndex(desc)) {
                                                -1 -> done = true
                                                0 -> {
                                                        // Passes the value decoded so far as the previous
                                                        // value. The cast is needed because fieldSerializers
                                                        // is star-projected.
                                                        locationFilters = dec.decodeSerializableElement(desc, 0, fields[0]!!, locationFilters) as List<LocationFilter>?
                                                        i = i or 0x00000001
                                                }
                                                1 -> {
                                                        rect = dec.decodeNullableSerializableElement(desc, 1, HCIGeoRect.HCIGeoRectSerializer, rect)
                                                        i = i or 0x00000002
                                                }
                                                2 -> {
                                                        checkIn = dec.decodeBooleanElement(desc, 2)
                                                        i = i or 0x00000004
                                                }
                                                3 -> {
                                                        date = dec.decodeNullableSerializableElement(desc, 3, StringSerializer, date)
                                                        i = i or 0x00000008
                                                }
                                                4 -> {
                                                        period = dec.decodeIntElement(desc, 4)
                                                        i = i or 0x00000010
                                                }
                                                5 -> {
                                                        time = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, time)
                                                        i = i or 0x00000020
                                                }
                                                6 -> {
                                                        uId = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, uId)
                                                        i = i or 0x00000040
                                                }
                                                else -> throw UnknownFieldException(index)
                                        }
                                }
                                seen1 = i
                        }

                        // Called after the last element has been read, so the decoder closes the
                        // structure before the object is built.
                        dec.endStructure(desc)
                        // Continuing the period-only example: seen1 = 0x10. locationFilters is
                        // null, so it becomes emptyList. Bit 0x4 is clear, so checkIn is true. Bit
                        // 0x10 is set, so period is 5. The strings stay null.
                        return CheckInLocationSearchRequest(
                                locationFilters
                                        ?: emptyList(),
                                rect,
                                if (seen1 and 0x4 == 0) true else checkIn,
                                date,
                                if (seen1 and 0x10 == 0) -1 else period,
                                time,
                                uId
                        )
                }

                /**
                 * Writes each element only if the format requests defaults for it or the value
                 * differs from the constructor default. A request with all defaults therefore
                 * encodes as an empty structure unless defaults are forced.
                 */
                override fun serialize(encoder: Encoder, value: CheckInLocationSearchRequest) {
                        val desc = descriptor
                        val elmOut = encoder.beginStructure(desc)
                        val fields = fieldSerializers
                        // Uses list equality, so any empty list counts as the default and is
                        // skipped.
                        if (elmOut.shouldEncodeElementDefault(desc, 0) || value.locFltrL != emptyList<LocationFilter>()) {
                                elmOut.encodeSerializableElement(desc, 0, fields[0] as KSerializer<List<LocationFilter>>, value.locFltrL)
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 1) || value.rect != null) {
                                elmOut.encodeNullableSerializableElement(desc, 1, HCIGeoRect.HCIGeoRectSerializer, value.rect)
                        }
                        // checkIn is omitted when true. On decode the cleared bit 0x4 restores
                        // true, so both values come back as they were.
                        if (elmOut.shouldEncodeElementDefault(desc, 2) || value.checkIn != true) {
                                elmOut.encodeBooleanElement(desc, 2, value.checkIn)
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 3) || value.date != null) {
                                elmOut.encodeNullableSerializableElement(desc, 3, StringSerializer, value.date)
                        }
                        // period is omitted when -1, matching the -1 that decode substitutes when
                        // bit 0x10 is clear.
                        if (elmOut.shouldEncodeElementDefault(desc, 4) || value.period != -1) {
                                elmOut.encodeIntElement(desc, 4, value.period)
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 5) || value.time != null) {
                                elmOut.encodeNullableSerializableElement(desc, 5, StringSerializer, value.time)
                        }
                        if (elmOut.shouldEncodeElementDefault(desc, 6) || value.uId != null) {
                                elmOut.encodeNullableSerializableElement(desc, 6, StringSerializer, value.uId)
                        }
                        elmOut.endStructure(desc)
                }

        }

}
