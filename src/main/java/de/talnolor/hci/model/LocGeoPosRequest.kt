/*
 * Defines a location search request with a center coordinate, an optional rectangle or ring,
 * filters, a date and time, a query string and several numeric and boolean limits, and serializes
 * it through a hand-written companion under the serial name
 * de.talnolor.hci.model.HCIServiceRequest_LocGeoPos. The no-argument constructor, the starting
 * values of the decode locals and the skip conditions in serialize all use the same defaults: an
 * empty filter list, true for the three boolean switches, 500 for maxLoc, and -1 for period and
 * zoom. Every element is optional, so decoding any subset yields a complete object. Encoding
 * leaves out each field that still holds its default unless the format asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Because the serializer is hand-written, a new field needs a descriptor element, a branch in both
 * decode paths and an encode block, each using the same index.
 */
@Serializable(with = LocGeoPosRequest.Companion::class)
class LocGeoPosRequest : HCIServiceRequest {

    /**
     * Most fields are var so callers can fill in a default-built request field by field.
     * entrypoints, period and query are val and can only be set through the full constructor.
     */
    var centerCrd: Coord?
    var locFltrL: List<LocationFilter>
    var rect: HCIGeoRect?
    var ring: GeoRing?
    var date: String?
    val entrypoints: Boolean
    var pois: Boolean
    var stops: Boolean
    /**
     * maxLoc defaults to 500, and serialize leaves that value out unless defaults are encoded.
     */
    var maxLoc: Int
    val period: Int
    val query: String?
    var time: String?
    var zoom: Int

    /**
     * Arguments follow the full constructor: null centerCrd, empty locFltrL, null rect, ring and
     * date, true entrypoints, pois and stops, maxLoc 500, period -1, null query and time, zoom -1.
     * The decode locals and the encode conditions must agree on these values. serialize omits a
     * field equal to its default and deserialize restores that same value, so changing only one
     * side would alter objects on a round trip.
     */
    constructor() : this(null, emptyList(), null, null, null, true, true, true, 500, -1, null, null, -1)

    constructor(
        centerCrd: Coord?,
        locFltrL: List<LocationFilter>,
        rect: HCIGeoRect?,
        ring: GeoRing?,
        date: String?,
        entrypoints: Boolean,
        pois: Boolean,
        stops: Boolean,
        maxLoc: Int,
        period: Int,
        query: String?,
        time: String?,
        zoom: Int
    ) : super() {
        this.centerCrd = centerCrd
        this.locFltrL = locFltrL
        this.rect = rect
        this.ring = ring
        this.date = date
        this.entrypoints = entrypoints
        this.pois = pois
        this.stops = stops
        this.maxLoc = maxLoc
        this.period = period
        this.query = query
        this.time = time
        this.zoom = zoom
    }

    companion object : KSerializer<LocGeoPosRequest> {

        /**
         * Holds the list serializer at index 1, matching locFltrL; the other twelve slots are null
         * because those serializers are built inline. Index 1 is dereferenced with !! in the
         * descriptor, in both decode paths and in serialize, so that slot must stay non-null.
         */
        private val typeParams = arrayOf(
            null,
            ListSerializer(LocationFilter.serializer()),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )

        /**
         * The order of these calls gives the indices used below, from 0 for centerCrd to 12 for
         * zoom. Indices 5 to 7 go on the wire as getEntrypoints, getPOIs and getStops, while the
         * Kotlin properties are named entrypoints, pois and stops.
         */
        override val descriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_LocGeoPos") {
            element("centerCrd", Coord.serializer().nullable.descriptor, isOptional = true)
            element("locFltrL", typeParams[1]!!.descriptor, isOptional = true)
            element("rect", HCIGeoRect.serializer().nullable.descriptor, isOptional = true)
            element("ring", GeoRing.serializer().nullable.descriptor, isOptional = true)
            element("date", String.serializer().nullable.descriptor, isOptional = true)
            element("getEntrypoints", Boolean.serializer().descriptor, isOptional = true)
            element("getPOIs", Boolean.serializer().descriptor, isOptional = true)
            element("getStops", Boolean.serializer().descriptor, isOptional = true)
            element("maxLoc", Int.serializer().descriptor, isOptional = true)
            element("period", Int.serializer().descriptor, isOptional = true)
            element("query", String.serializer().nullable.descriptor, isOptional = true)
            element("time", String.serializer().nullable.descriptor, isOptional = true)
            element("zoom", Int.serializer().descriptor, isOptional = true)
        }

        override fun deserialize(
            decoder: Decoder
        ): LocGeoPosRequest {
            // Locals start at the defaults, so any element the input omits keeps its default.
            // locFltrL alone starts null and is replaced by an empty list when the object is
            // built.
            var centerCrd: Coord? = null
            var locFltrL: List<LocationFilter>? = null
            var rect: HCIGeoRect? = null
            var ring: GeoRing? = null
            var date: String? = null
            var entrypoints: Boolean = true
            var pois: Boolean = true
            var stops: Boolean = true
            var maxLoc: Int = 500
            var period: Int = -1
            var query: String? = null
            var time: String? = null
            var zoom: Int = -1
            decoder.decodeStructure(descriptor) {
                // In sequential mode all thirteen elements are read in descriptor order by fixed
                // index and overwrite every local, so the starting values matter only on the
                // indexed path.
                if (decodeSequentially()) {
                    centerCrd = decodeNullableSerializableElement(
                        descriptor,
                        index = 0,
                        deserializer = Coord.serializer().nullable
                    )
                    locFltrL = decodeSerializableElement(
                        descriptor,
                        index = 1,
                        deserializer = typeParams[1]!!
                    )
                    rect = decodeNullableSerializableElement(
                        descriptor,
                        index = 2,
                        deserializer = HCIGeoRect.serializer().nullable
                    )
                    ring = decodeNullableSerializableElement(
                        descriptor,
                        index = 3,
                        deserializer = GeoRing.serializer().nullable
                    )
                    date = decodeNullableSerializableElement(
                        descriptor,
                        index = 4,
                        deserializer = String.serializer().nullable
                    )
                    entrypoints = decodeBooleanElement(descriptor, index = 5)
                    pois = decodeBooleanElement(descriptor, index = 6)
                    stops = decodeBooleanElement(descriptor, index = 7)
                    maxLoc = decodeIntElement(descriptor, index = 8)
                    period = decodeIntElement(descriptor, index = 9)
                    query = decodeNullableSerializableElement(
                        descriptor,
                        index = 10,
                        deserializer = String.serializer().nullable
                    )
                    time = decodeNullableSerializableElement(
                        descriptor,
                        index = 11,
                        deserializer = String.serializer().nullable
                    )
                    zoom = decodeIntElement(descriptor, index = 12)
                } else {
                    // On the indexed path, elements come in any order and each index assigns its
                    // local. DECODE_DONE ends the loop, and an index outside 0 to 12 throws
                    // SerializationException.
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            0 -> centerCrd = decodeNullableSerializableElement(
                                descriptor,
                                index = 0,
                                deserializer = Coord.serializer().nullable
                            )
                            // Only this branch passes previousValue, the list read so far, so a
                            // repeated locFltrL element hands the earlier list to the format's
                            // decoder; what happens to it depends on the format.
                            1 -> locFltrL = decodeSerializableElement(
                                descriptor,
                                index = 1,
                                deserializer = typeParams[1]!!,
                                previousValue = locFltrL
                            )
                            2 -> rect = decodeNullableSerializableElement(
                                descriptor,
                                index = 2,
                                deserializer = HCIGeoRect.serializer().nullable
                            )
                            3 -> ring = decodeNullableSerializableElement(
                                descriptor,
                                index = 3,
                                deserializer = GeoRing.serializer().nullable
                            )
                            4 -> date = decodeNullableSerializableElement(
                                descriptor,
                                index = 4,
                                deserializer = String.serializer().nullable
                            )
                            5 -> entrypoints = decodeBooleanElement(descriptor, index = 5)
                            6 -> pois = decodeBooleanElement(descriptor, index = 6)
                            7 -> stops = decodeBooleanElement(descriptor, index = 7)
                            8 -> maxLoc = decodeIntElement(descriptor, index = 8)
                            9 -> period = decodeIntElement(descriptor, index = 9)
                            10 -> query = decodeNullableSerializableElement(
                                descriptor,
                                index = 10,
                                deserializer = String.serializer().nullable
                            )
                            11 -> time = decodeNullableSerializableElement(
                                descriptor,
                                index = 11,
                                deserializer = String.serializer().nullable
                            )
                            12 -> zoom = decodeIntElement(descriptor, index = 12)
                            CompositeDecoder.DECODE_DONE -> break
                            else -> throw SerializationException("Unknown index $index")
                        }
                    }
                }
            }
            // Named arguments make the order here independent of the constructor's. A missing
            // locFltrL becomes an empty list, because the property is non-null.
            return LocGeoPosRequest(
                centerCrd = centerCrd,
                entrypoints = entrypoints,
                locFltrL = locFltrL ?: emptyList(),
                maxLoc = maxLoc,
                period = period,
                pois = pois,
                rect = rect,
                ring = ring,
                stops = stops,
                query = query,
                date = date,
                time = time,
                zoom = zoom
            )
        }
        override fun serialize(
            encoder: Encoder,
            value: LocGeoPosRequest
        ) {
            encoder.encodeStructure(descriptor) {
                // Each block writes its element only when the value differs from its default or
                // the format is set to encode defaults.
                if ((shouldEncodeElementDefault(descriptor, 0) || value.centerCrd != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 0,
                        serializer = Coord.serializer().nullable,
                        value = value.centerCrd
                    )
                }
                // List equality compares contents, so any empty list is skipped, not only the
                // shared emptyList instance.
                if ((shouldEncodeElementDefault(descriptor, 1) || value.locFltrL != emptyList<LocationFilter>())) {
                    encodeSerializableElement(
                        descriptor,
                        index = 1,
                        serializer = typeParams[1]!!,
                        value = value.locFltrL
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 2) || value.rect != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 2,
                        serializer = HCIGeoRect.serializer().nullable,
                        value = value.rect
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 3) || value.ring != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 3,
                        serializer = GeoRing.serializer().nullable,
                        value = value.ring
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 4) || value.date != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 4,
                        serializer = String.serializer().nullable,
                        value = value.date
                    )
                }
                // The booleans default to true, so they are written only when false. For example,
                // pois = false sends getPOIs as false, while pois = true sends nothing and the
                // decoder restores true.
                if ((shouldEncodeElementDefault(descriptor, 5) || value.entrypoints == false)) {
                    encodeBooleanElement(descriptor, index = 5, value.entrypoints)
                }
                if ((shouldEncodeElementDefault(descriptor, 6) || value.pois == false)) {
                    encodeBooleanElement(descriptor, index = 6, value.pois)
                }
                if ((shouldEncodeElementDefault(descriptor, 7) || value.stops == false)) {
                    encodeBooleanElement(descriptor, index = 7, value.stops)
                }
                // Example: maxLoc 500 is omitted and read back as 500, while maxLoc 100 is
                // written. period below works the same way with -1.
                if ((shouldEncodeElementDefault(descriptor, 8) || value.maxLoc != 500)) {
                    encodeIntElement(descriptor, index = 8, value.maxLoc)
                }
                if ((shouldEncodeElementDefault(descriptor, 9) || value.period != -1)) {
                    encodeIntElement(descriptor, index = 9, value.period)
                }
                if ((shouldEncodeElementDefault(descriptor, 10) || value.query != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 10,
                        serializer = String.serializer().nullable,
                        value = value.query
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 11) || value.time != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 11,
                        serializer = String.serializer().nullable,
                        value = value.time
                    )
                }
                // zoom treats -1 as its default, like period, so zoom 12 is sent and zoom -1 is
                // left out.
                if ((shouldEncodeElementDefault(descriptor, 12) || value.zoom != -1)) {
                    encodeIntElement(descriptor, index = 12, value.zoom)
                }
            }
        }
    }
}
