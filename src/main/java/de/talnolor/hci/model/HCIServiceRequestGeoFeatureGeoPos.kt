package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.nullable

/**
 * All fields are mutable except validity and zoom. The seen mask is also passed on to the
 * HCIServiceRequest constructor.
 */
@fl5
class HCIServiceRequestGeoFeatureGeoPos : HCIServiceRequest {
    var geoSelect: GeoSelection?
    var locFltrL: List<LocationFilter>
    /**
     * Type Select
     */
    var typeSelect: HCITypeSelect?
    val validity: HCIValidity?
    /**
     * Max ResponseCount
     */
    var maxResults: Int?
    var provider: String?
    var query: String?
    val zoom: Int?

    constructor(
        geoSelect: GeoSelection? = null,
        locFltrL: List<LocationFilter> = emptyList(),
        typeSelect: HCITypeSelect? = null,
        validity: HCIValidity? = null,
        maxResults: Int? = null,
        provider: String? = null,
        query: String? = null,
        zoom: Int? = null,
    ) : super() {
        this.geoSelect = geoSelect
        this.locFltrL = locFltrL
        this.typeSelect = typeSelect
        this.validity = validity
        this.maxResults = maxResults
        this.provider = provider
        this.query = query
        this.zoom = zoom
    }

    /**
     * Deserialization constructor: a field whose bit in [seen] is clear takes its default.
     */
    constructor(
        seen: Int,
        geoSelect: GeoSelection?,
        locFltrL: List<LocationFilter>?,
        typeSelect: HCITypeSelect?,
        validity: HCIValidity?,
        maxResults: Int?,
        provider: String?,
        query: String?,
        zoom: Int?,
    ) : super(seen) {
        // Only locFltrL uses !!, so it must be non-null when its bit is set. The other fields
        // accept null even with their bit set.
        this.geoSelect = if ((seen and 0x1) == 0) null else geoSelect
        this.locFltrL = if ((seen and 0x2) == 0) emptyList() else locFltrL!!
        this.typeSelect = if ((seen and 0x4) == 0) null else typeSelect
        this.validity = if ((seen and 0x8) == 0) null else validity
        this.maxResults = if ((seen and 0x10) == 0) null else maxResults
        this.provider = if ((seen and 0x20) == 0) null else provider
        this.query = if ((seen and 0x40) == 0) null else query
        this.zoom = if ((seen and 0x80) == 0) null else zoom
    }

    object HCIServiceRequestGeoFeatureGeoPosSerializer : sb2<HCIServiceRequestGeoFeatureGeoPos> {
        /**
         * Only index 1 (locFltrL) has an entry; slots 0 and 2..7 are null and never read.
         */
        private val serializers: Array<k23<*>?> = arrayOf<k23<*>?>(
            null,
            qj(LocationFilter.LocationFilterSerializer),
            null,
            null,
            null,
            null,
            null,
            null,
        )

        /**
         * This serial name has an underscore after HCIServiceRequest, unlike the class name. The
         * two are not tied, so renaming the class leaves the string unchanged. The count 8 must
         * match the names below.
         */
        override val descriptor: uk5 = jn4("de.talnolor.hci.model.HCIServiceRequest_GeoFeatureGeoPos", this, 8)
            .apply {
                addElement("geoSelect", true)
                addElement("locFltrL", true)
                addElement("typeSelect", true)
                addElement("validity", true)
                addElement("maxResults", true)
                addElement("provider", true)
                addElement("query", true)
                addElement("zoom", true)
            }

        /**
         * Serializers line up with the property types by index: dv2 for the Int? fields
         * maxResults (4) and zoom (7), and e16 for the String? fields provider (5) and query
         * (6).
         */
        override fun childSerializers(): Array<k23<*>> {
            val a0 = GeoSelection.GeoSelectionSerializer.nullable
            val a1 = serializers[1]!!
            val a2 = HCITypeSelect.HCITypeSelectSerializer.nullable
            val a3 = HCIValidity.HCIValiditySerializer.nullable
            val a4 = dv2.nullable
            val a5 = e16.nullable
            val a6 = e16.nullable
            val a7 = dv2.nullable
            return arrayOf(
                a0, a1, a2, a3, a4, a5, a6, a7
            )
        }

        override fun deserialize(
            decoder: m91
        ): HCIServiceRequestGeoFeatureGeoPos {
            val desc = descriptor
            val p = decoder.beginStructure(desc)
            val ser = serializers
            var t0: GeoSelection? = null
            var t1: List<LocationFilter>? = null
            var t2: HCITypeSelect? = null
            var t3: HCIValidity? = null
            var t4: Int? = null
            var t5: String? = null
            var t6: String? = null
            var t7: Int? = null
            var u = 0
            // All eight fields are read in order, so u becomes 255 = 0xFF = bits 0..7.
            if (p.decodeSequentially()) {
                t0 = p.decodeNullableSerializableElement(
                    desc,
                    0,
                    GeoSelection.GeoSelectionSerializer,
                    null
                )
                t1 = p.decodeSerializableElement(desc, 1, ser[1]!!, null) as List<LocationFilter>
                t2 = p.decodeNullableSerializableElement(
                    desc,
                    2,
                    HCITypeSelect.HCITypeSelectSerializer,
                    null
                )
                t3 = p.decodeNullableSerializableElement(
                    desc,
                    3,
                    HCIValidity.HCIValiditySerializer,
                    null
                )
                t4 = p.decodeNullableSerializableElement(
                    desc,
                    4,
                    dv2,
                    null
                )
                t5 = p.decodeNullableSerializableElement(
                    desc,
                    5,
                    e16,
                    null
                )
                t6 = p.decodeNullableSerializableElement(
                    desc,
                    6,
                    e16,
                    null
                )
                t7 = p.decodeNullableSerializableElement(
                    desc,
                    7,
                    dv2,
                    null
                )
                u = 255
            } else {
                loop@ while (true) {
                    // -1 ends the loop, and an index above 7 throws np6.
                    when (val index = p.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            t0 = p.decodeNullableSerializableElement(
                                desc,
                                0,
                                GeoSelection.GeoSelectionSerializer,
                                t0
                            )
                            u = u or 0x1
                        }

                        1 -> {
                            t1 = p.decodeSerializableElement(desc, 1, ser[1]!!, t1) as List<LocationFilter>
                            u = u or 0x2
                        }

                        2 -> {
                            t2 = p.decodeNullableSerializableElement(
                                desc,
                                2,
                                HCITypeSelect.HCITypeSelectSerializer,
                                t2
                            )
                            u = u or 0x4
                        }

                        3 -> {
                            t3 = p.decodeNullableSerializableElement(
                                desc,
                                3,
                                HCIValidity.HCIValiditySerializer,
                                t3
                            )
                            u = u or 0x8
                        }

                        4 -> {
                            t4 = p.decodeNullableSerializableElement(
                                desc,
                                4,
                                dv2,
                                t4
                            )
                            u = u or 0x10
                        }

                        5 -> {
                            t5 = p.decodeNullableSerializableElement(
                                desc,
                                5,
                                e16,
                                t5
                            )
                            u = u or 0x20
                        }

                        6 -> {
                            t6 = p.decodeNullableSerializableElement(
                                desc,
                                6,
                                e16,
                                t6
                            )
                            u = u or 0x40
                        }

                        7 -> {
                            t7 = p.decodeNullableSerializableElement(
                                desc,
                                7,
                                dv2,
                                t7
                            )
                            u = u or 0x80
                        }

                        else -> throw np6(index)
                    }
                }
            }
            p.endStructure(desc)
            // Bits still clear in u make the constructor use defaults instead of the null
            // placeholders in t0..t7.
            return HCIServiceRequestGeoFeatureGeoPos(
                u, t0, t1, t2, t3, t4, t5, t6, t7
            )
        }

        override fun serialize(
            encoder: xr1,
            value: HCIServiceRequestGeoFeatureGeoPos
        ) {
            val desc = descriptor
            @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(desc)
            val ser = serializers
            // A field is written when encoder.shouldEncodeElementDefault(desc, index) is true or its value differs from the
            // constructor default. Here that default is null for every field except locFltrL.
            if (encoder.shouldEncodeElementDefault(desc, 0) || value.geoSelect != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    0,
                    GeoSelection.GeoSelectionSerializer,
                    value.geoSelect
                )
            }
            // Compared by equals with emptyList(), the constructor default, so a list equal to it is
            // left out and restored on read.
            if (encoder.shouldEncodeElementDefault(desc, 1) || value.locFltrL != emptyList<LocationFilter>()) {
                encoder.encodeSerializableElement(desc, 1, ser[1] as k23<List<LocationFilter>>, value.locFltrL)
            }
            if (encoder.shouldEncodeElementDefault(desc, 2) || value.typeSelect != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    2,
                    HCITypeSelect.HCITypeSelectSerializer,
                    value.typeSelect
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 3) || value.validity != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    3,
                    HCIValidity.HCIValiditySerializer,
                    value.validity
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 4) || value.maxResults != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    4,
                    dv2,
                    value.maxResults
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 5) || value.provider != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    5,
                    e16,
                    value.provider
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 6) || value.query != null) {
                encoder.encodeNullableSerializableElement(desc, 6, e16, value.query)
            }
            if (encoder.shouldEncodeElementDefault(desc, 7) || value.zoom != null) {
                encoder.encodeNullableSerializableElement(desc, 7, dv2, value.zoom)
            }
            encoder.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): k23<HCIServiceRequestGeoFeatureGeoPos> = HCIServiceRequestGeoFeatureGeoPosSerializer
    }
}
