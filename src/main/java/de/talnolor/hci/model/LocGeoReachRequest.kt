/*
 * Models a reachability request around a required location, with filters, direction, change and
 * duration limits and a mode, and serializes it as sixteen indexed elements. Two constructor
 * parameters are stored in plain *Value fields that the serializer reads. Same-named delegated
 * properties are created from helpers that receive this instance. Decoding gathers elements into
 * locals and tracks arrived indices in a bit mask; it rejects input without loc and restores
 * non-zero defaults only from the mask. Encoding always writes loc and writes the rest only when
 * they differ from their defaults or the encoder asks for defaults. The companion's serializers
 * array follows the descriptor's indices.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.BookingRestrictionProperty
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.OfficeGeoUnitProperty
import talnolor.Serializable
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * loc has no default, so callers must supply it. The other defaults reappear in deserialize's
 * fallbacks and serialize's skip tests and must change together.
 */
@Serializable
class LocGeoReachRequest(
    val loc: Location2,
    val gisFltrL: List<HCIGisFilter> = emptyList(),
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    bookingRestriction: Boolean = false,
    val date: String? = null,
    val filterEndWalks: Boolean = false,
    val frwd: Boolean = true,
    val mapLayer: Boolean = false,
    val inInterval: Boolean = true,
    val maxChg: Int = 1,
    val maxDur: Int = 60,
    val mode: HCIReachabilityMode = HCIReachabilityMode.PT,
    officeGeoUnit: String? = null,
    val period: Int = 0,
    val step: Int? = null,
    val time: String? = null
) : HCIServiceRequest() {
    // Serialized as "bookingRestriction"
    var bookingRestrictionValue: Boolean = bookingRestriction

    // Serialized as "officeGeoUnit"
    var officeGeoUnitValue: String? = officeGeoUnit

    /**
     * Delegated property with initial value false whose delegate receives this request. serialize
     * never reads it; it reads bookingRestrictionValue instead.
     */
    var bookingRestriction: Boolean by createBoundProperty(false, BookingRestrictionProperty(this), "HAPAG.1")
    /**
     * Same pattern without an initial value. The encoded value comes from officeGeoUnitValue, not
     * from this property.
     */
    var officeGeoUnit: String? by createUnboundProperty(OfficeGeoUnitProperty(this), "HAPAG.1")

    /**
     * Returned by the companion's serializer(). Its index numbers must stay aligned with the
     * companion's serializers array.
     */
    object LocGeoReachRequestSerializer : GeneratedSerializer<LocGeoReachRequest> {
        // The count 16 must equal the number of addElement calls, and the serial name differs from
        // the class name.
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_LocGeoReach",
            this, 16
        ).apply {
            // false makes loc required, and deserialize checks its bit after reading.
            addElement("loc", false)
            addElement("gisFltrL", true)
            addElement("jnyFltrL", true)
            addElement("bookingRestriction", true)
            addElement("date", true)
            addElement("filterEndWalks", true)
            addElement("frwd", true)
            // The wire key is getMapLayer while the Kotlin property is mapLayer. Renaming either
            // one changes which key is read and written.
            addElement("getMapLayer", true)
            addElement("inInterval", true)
            addElement("maxChg", true)
            addElement("maxDur", true)
            addElement("mode", true)
            addElement("officeGeoUnit", true)
            addElement("period", true)
            addElement("step", true)
            addElement("time", true)
        }

        // Indices 1, 2 and 11 come from the companion array. All other entries are primitive,
        // String or Location2 serializers given directly.
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Location2.serializer(), serializers[1]!!, serializers[2]!!,
            BooleanSerializer,
            StringSerializer.nullable,
            BooleanSerializer, BooleanSerializer,
            BooleanSerializer, BooleanSerializer,
            IntSerializer, IntSerializer, serializers[11]!!,
            StringSerializer.nullable,
            IntSerializer, IntSerializer.nullable,
            StringSerializer.nullable
        )

        override fun deserialize(decoder: Decoder): LocGeoReachRequest {
            val output = decoder.beginStructure(descriptor)
            var seen = 0
            // Stays null until element 0 is read. The required check relies on seen bit 1 rather
            // than on this null.
            var loc: Location2? = null
            var gisFltrL: List<HCIGisFilter>? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var bookingRestriction = false
            var date: String? = null
            var filterEndWalks = false
            // frwd, inInterval, maxChg and maxDur start at false or 0 although their defaults are
            // true, true, 1 and 60. The constructor call maps absent ones back through the mask.
            var frwd = false
            var mapLayer = false
            var inInterval = false
            var maxChg = 0
            var maxDur = 0
            var mode: HCIReachabilityMode? = null
            var officeGeoUnit: String? = null
            var period = 0
            var step: Int? = null
            var time: String? = null
            // Sequential mode decodes all sixteen elements by index and sets seen to 65535, which
            // has every bit from 1 to 32768 set.
            if (output.decodeSequentially()) {
                loc = output.decodeSerializableElement(descriptor, 0, Location2.serializer(), null) as Location2
                gisFltrL = output.decodeSerializableElement(descriptor, 1, serializers[1]!!, null) as List<HCIGisFilter>
                jnyFltrL = output.decodeSerializableElement(descriptor, 2, serializers[2]!!, null) as List<JourneyFilter>
                bookingRestriction = output.decodeBooleanElement(descriptor, 3)
                date = output.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
                filterEndWalks = output.decodeBooleanElement(descriptor, 5)
                frwd = output.decodeBooleanElement(descriptor, 6)
                mapLayer = output.decodeBooleanElement(descriptor, 7)
                inInterval = output.decodeBooleanElement(descriptor, 8)
                maxChg = output.decodeIntElement(descriptor, 9)
                maxDur = output.decodeIntElement(descriptor, 10)
                mode = output.decodeSerializableElement(descriptor, 11, serializers[11]!!, null) as HCIReachabilityMode
                officeGeoUnit = output.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
                period = output.decodeIntElement(descriptor, 13)
                step = output.decodeNullableSerializableElement(descriptor, 14, IntSerializer, null)
                time = output.decodeNullableSerializableElement(descriptor, 15, StringSerializer, null)
                seen = 65535
            } else {
                var active = true
                while (active) {
                    // Indices arrive in payload order, and -1 ends the loop. Any index above 15
                    // throws UnknownFieldException.
                    when (val index = output.decodeElementIndex(descriptor)) {
                        -1 -> active = false
                        0 -> {
                            loc = output.decodeSerializableElement(descriptor, 0, Location2.serializer(), loc) as Location2
                            seen = seen or 1
                        }
                        1 -> {
                            gisFltrL = output.decodeSerializableElement(descriptor, 1, serializers[1]!!, gisFltrL) as List<HCIGisFilter>
                            seen = seen or 2
                        }
                        2 -> {
                            jnyFltrL = output.decodeSerializableElement(descriptor, 2, serializers[2]!!, jnyFltrL) as List<JourneyFilter>
                            seen = seen or 4
                        }
                        3 -> {
                            // The value goes to the constructor's bookingRestriction parameter and
                            // is stored in bookingRestrictionValue.
                            bookingRestriction = output.decodeBooleanElement(descriptor, 3)
                            seen = seen or 8
                        }
                        4 -> {
                            date = output.decodeNullableSerializableElement(descriptor, 4, StringSerializer, date)
                            seen = seen or 16
                        }
                        5 -> {
                            filterEndWalks = output.decodeBooleanElement(descriptor, 5)
                            seen = seen or 32
                        }
                        6 -> {
                            // Bit 64 records that frwd was present, so an explicit false is not
                            // replaced by the default true.
                            frwd = output.decodeBooleanElement(descriptor, 6)
                            seen = seen or 64
                        }
                        7 -> {
                            mapLayer = output.decodeBooleanElement(descriptor, 7)
                            seen = seen or 128
                        }
                        8 -> {
                            inInterval = output.decodeBooleanElement(descriptor, 8)
                            seen = seen or 256
                        }
                        9 -> {
                            maxChg = output.decodeIntElement(descriptor, 9)
                            seen = seen or 512
                        }
                        10 -> {
                            maxDur = output.decodeIntElement(descriptor, 10)
                            seen = seen or 1024
                        }
                        11 -> {
                            mode = output.decodeSerializableElement(descriptor, 11, serializers[11]!!, mode) as HCIReachabilityMode
                            seen = seen or 2048
                        }
                        12 -> {
                            // Like bookingRestriction, this value goes through the constructor
                            // into officeGeoUnitValue.
                            officeGeoUnit = output.decodeNullableSerializableElement(descriptor, 12, StringSerializer, officeGeoUnit)
                            seen = seen or 4096
                        }
                        13 -> {
                            period = output.decodeIntElement(descriptor, 13)
                            seen = seen or 8192
                        }
                        14 -> {
                            step = output.decodeNullableSerializableElement(descriptor, 14, IntSerializer, step)
                            seen = seen or 16384
                        }
                        15 -> {
                            time = output.decodeNullableSerializableElement(descriptor, 15, StringSerializer, time)
                            seen = seen or 32768
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // All element reads must finish before endStructure, and the required check and
            // construction come after it.
            output.endStructure(descriptor)
            // loc is required
            if (1 != (seen and 1)) {
                // Called when bit 1 is clear, meaning no loc was read. It receives the mask, the
                // required-bit goal 1 and the descriptor.
                throwMissingFieldException(seen, 1, descriptor)
            }
            // Example: input holding only loc leaves seen = 1, so frwd and inInterval become true,
            // maxChg 1 and maxDur 60, while "maxChg": 0 sets bit 512 and keeps 0. Fields whose
            // defaults are false, 0 or null take the local directly, and the lists and mode fall
            // back through ?:.
            return LocGeoReachRequest(
                loc!!, gisFltrL ?: emptyList(), jnyFltrL ?: emptyList(),
                bookingRestriction, date, filterEndWalks,
                if ((seen and 64) == 0) true else frwd, mapLayer,
                if ((seen and 256) == 0) true else inInterval,
                if ((seen and 512) == 0) 1 else maxChg,
                if ((seen and 1024) == 0) 60 else maxDur, mode ?: HCIReachabilityMode.PT,
                officeGeoUnit, period, step, time
            )
        }

        // Each element after loc is written only when it differs from its default or
        // shouldEncodeElementDefault returns true for its index.
        override fun serialize(encoder: Encoder, value: LocGeoReachRequest) {
            val output = encoder.beginStructure(descriptor)
            // loc has no default and is always written.
            output.encodeSerializableElement(descriptor, 0, Location2.serializer(), value.loc)
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.gisFltrL != emptyList<HCIGisFilter>()) {
                output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<HCIGisFilter>>, value.gisFltrL)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.jnyFltrL != emptyList<JourneyFilter>()) {
                output.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }
            // Reads the backing bookingRestrictionValue field: true is written and false is
            // skipped.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.bookingRestrictionValue) {
                output.encodeBooleanElement(descriptor, 3, value.bookingRestrictionValue)
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.date != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.date)
            }
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.filterEndWalks) {
                output.encodeBooleanElement(descriptor, 5, value.filterEndWalks)
            }
            // frwd and inInterval default to true, so they are written only when false.
            if (output.shouldEncodeElementDefault(descriptor, 6) || !value.frwd) {
                output.encodeBooleanElement(descriptor, 6, value.frwd)
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.mapLayer) {
                output.encodeBooleanElement(descriptor, 7, value.mapLayer)
            }
            if (output.shouldEncodeElementDefault(descriptor, 8) || !value.inInterval) {
                output.encodeBooleanElement(descriptor, 8, value.inInterval)
            }
            // maxChg 1 and maxDur 60 are skipped as defaults, while any other value, 0 included,
            // is written.
            if (output.shouldEncodeElementDefault(descriptor, 9) || value.maxChg != 1) {
                output.encodeIntElement(descriptor, 9, value.maxChg)
            }
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.maxDur != 60) {
                output.encodeIntElement(descriptor, 10, value.maxDur)
            }
            if (output.shouldEncodeElementDefault(descriptor, 11) || value.mode != HCIReachabilityMode.PT) {
                output.encodeSerializableElement(descriptor, 11, serializers[11] as KSerializer<HCIReachabilityMode>, value.mode)
            }
            // Reads officeGeoUnitValue rather than the delegated officeGeoUnit property.
            if (output.shouldEncodeElementDefault(descriptor, 12) || value.officeGeoUnitValue != null) {
                output.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.officeGeoUnitValue)
            }
            if (output.shouldEncodeElementDefault(descriptor, 13) || value.period != 0) {
                output.encodeIntElement(descriptor, 13, value.period)
            }
            // null is the only skipped step value, and any Int is written through the nullable
            // path.
            if (output.shouldEncodeElementDefault(descriptor, 14) || value.step != null) {
                output.encodeNullableSerializableElement(descriptor, 14, IntSerializer, value.step)
            }
            if (output.shouldEncodeElementDefault(descriptor, 15) || value.time != null) {
                output.encodeNullableSerializableElement(descriptor, 15, StringSerializer, value.time)
            }
            output.endStructure(descriptor)
        }
    }

    /**
     * Serializers by element index for the two filter lists and the mode. Null entries mark
     * elements whose serializer is given directly elsewhere in this class.
     */
    companion object {
        val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null, ArrayListSerializer(HCIGisFilter.serializer()),
            ArrayListSerializer(JourneyFilter.serializer()),
            null, null, null, null, null,
            null, null, null,
            HCIReachabilityMode.serializer(),
            null, null, null, null
        )

        /**
         * Returns the serializer object defined above.
         */
        fun serializer(): KSerializer<LocGeoReachRequest> = LocGeoReachRequestSerializer
    }
}
