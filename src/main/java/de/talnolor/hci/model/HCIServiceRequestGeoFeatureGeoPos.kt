/*
 * Holds an HCIServiceRequest subclass with eight optional fields, together with a serializer
 * object for it. deserialize reads elements by index into locals and collects one bit per element
 * read. It hands that mask to the mask constructor, which defaults every field whose bit is clear
 * and also passes the mask to super(seen). serialize writes the same eight elements and skips
 * those equal to their defaults unless the encoder wants defaults. For each field, its element
 * index, mask bit, serializers slot and childSerializers entry must stay aligned.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * The primary constructor has a default for every field and calls super() with no arguments;
 * deserialize uses the mask constructor below instead.
 */
@Serializable
class HCIServiceRequestGeoFeatureGeoPos : HCIServiceRequest {
    /**
     * geoSelect, locFltrL, typeSelect, maxResults, provider and query are var and may be
     * reassigned after construction, so serialize writes whatever they hold at that moment;
     * validity and zoom are fixed.
     */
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
        // Each field checks its own bit, from 0x1 for geoSelect up to 0x80 for zoom. A clear bit
        // gives the default even if a value was passed.
        this.geoSelect = if ((seen and 0x1) == 0) null else geoSelect
        // locFltrL!! relies on bit 0x2 being set only after the non-nullable list decode, so a set
        // bit never comes with a null list.
        this.locFltrL = if ((seen and 0x2) == 0) emptyList() else locFltrL!!
        this.typeSelect = if ((seen and 0x4) == 0) null else typeSelect
        this.validity = if ((seen and 0x8) == 0) null else validity
        this.maxResults = if ((seen and 0x10) == 0) null else maxResults
        this.provider = if ((seen and 0x20) == 0) null else provider
        this.query = if ((seen and 0x40) == 0) null else query
        this.zoom = if ((seen and 0x80) == 0) null else zoom
    }

    /**
     * Singleton shared by every call; it holds no per-call state.
     */
    object HCIServiceRequestGeoFeatureGeoPosSerializer : GeneratedSerializer<HCIServiceRequestGeoFeatureGeoPos> {
        /**
         * Only slot 1, the list serializer for locFltrL, is filled; the other seven fields name
         * their serializers at each call site.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(LocationFilter.LocationFilterSerializer),
            null,
            null,
            null,
            null,
            null,
            null,
        )

        /**
         * The serial name has an underscore before GeoFeatureGeoPos, unlike the class name, and
         * formats that write a type name write this string. The eight elements match the eight
         * constructor fields that follow seen.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_GeoFeatureGeoPos", this, 8)
            .apply {
                // The call order fixes indices 0 to 7, and so mask bits 0x1 to 0x80; true makes
                // every element optional.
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
         * Serializers line up with the property types by index: IntSerializer for the Int? fields
         * maxResults (4) and zoom (7), and StringSerializer for the String? fields provider (5) and query
         * (6).
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val a0 = GeoSelection.GeoSelectionSerializer.nullable
            // The `!!` holds because slot 1 is filled in the array above.
            val a1 = serializers[1]!!
            val a2 = HCITypeSelect.HCITypeSelectSerializer.nullable
            val a3 = HCIValidity.HCIValiditySerializer.nullable
            val a4 = IntSerializer.nullable
            val a5 = StringSerializer.nullable
            val a6 = StringSerializer.nullable
            val a7 = IntSerializer.nullable
            return arrayOf(
                a0, a1, a2, a3, a4, a5, a6, a7
            )
        }

        /**
         * Builds the request from one structure. Fields not present stay null here and get their
         * defaults in the mask constructor.
         */
        override fun deserialize(
            decoder: Decoder
        ): HCIServiceRequestGeoFeatureGeoPos {
            val desc = descriptor
            // beginStructure returns the decoder used for every element read; the outer decoder is
            // not used again.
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
            // Bit i of u records that element i was read.
            var u = 0
            // With sequential decoding, all eight elements are read in order, each with
            // previousValue null.
            if (p.decodeSequentially()) {
                t0 = p.decodeNullableSerializableElement(
                    desc,
                    0,
                    GeoSelection.GeoSelectionSerializer,
                    null
                )
                // The list is decoded as non-nullable and cast to List<LocationFilter>.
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
                    IntSerializer,
                    null
                )
                t5 = p.decodeNullableSerializableElement(
                    desc,
                    5,
                    StringSerializer,
                    null
                )
                t6 = p.decodeNullableSerializableElement(
                    desc,
                    6,
                    StringSerializer,
                    null
                )
                t7 = p.decodeNullableSerializableElement(
                    desc,
                    7,
                    IntSerializer,
                    null
                )
                // 255 is 0xFF, all eight bits, so every value read is kept, nulls included.
                u = 255
            } else {
                loop@ while (true) {
                    // -1 ends the loop, and an index above 7 throws UnknownFieldException.
                    when (val index = p.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        // Each branch passes the field's current value as previousValue and then
                        // sets its bit, even when the value read is null, so an explicit null
                        // stays null.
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
                            // Passing t1 as previousValue gives the decoder the list from an
                            // earlier occurrence of the same key.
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
                            // maxResults uses IntSerializer with nullable decoding, which matches
                            // its Int? type; zoom at index 7 does the same.
                            t4 = p.decodeNullableSerializableElement(
                                desc,
                                4,
                                IntSerializer,
                                t4
                            )
                            u = u or 0x10
                        }

                        5 -> {
                            t5 = p.decodeNullableSerializableElement(
                                desc,
                                5,
                                StringSerializer,
                                t5
                            )
                            u = u or 0x20
                        }

                        6 -> {
                            t6 = p.decodeNullableSerializableElement(
                                desc,
                                6,
                                StringSerializer,
                                t6
                            )
                            u = u or 0x40
                        }

                        7 -> {
                            t7 = p.decodeNullableSerializableElement(
                                desc,
                                7,
                                IntSerializer,
                                t7
                            )
                            u = u or 0x80
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the object is built.
            p.endStructure(desc)
            // Example: input with only query and zoom gives u = 0x40 or 0x80 = 0xC0. query and
            // zoom keep their values, locFltrL becomes an empty list and the other five fields are
            // null.
            return HCIServiceRequestGeoFeatureGeoPos(
                u, t0, t1, t2, t3, t4, t5, t6, t7
            )
        }

        /**
         * Writes only this class's eight elements, in index order, inside one structure.
         */
        override fun serialize(
            encoder: Encoder,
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
                // Cast of slot 1 to the list serializer, which is what the array holds in that
                // slot.
                encoder.encodeSerializableElement(desc, 1, ser[1] as KSerializer<List<LocationFilter>>, value.locFltrL)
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
            // For example, maxResults = null is skipped unless defaults are requested, and it
            // reads back as null because bit 0x10 stays clear.
            if (encoder.shouldEncodeElementDefault(desc, 4) || value.maxResults != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    4,
                    IntSerializer,
                    value.maxResults
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 5) || value.provider != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    5,
                    StringSerializer,
                    value.provider
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 6) || value.query != null) {
                encoder.encodeNullableSerializableElement(desc, 6, StringSerializer, value.query)
            }
            if (encoder.shouldEncodeElementDefault(desc, 7) || value.zoom != null) {
                encoder.encodeNullableSerializableElement(desc, 7, IntSerializer, value.zoom)
            }
            // Closes the structure opened by beginStructure after the last element.
            encoder.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the same object on every call.
         */
        fun serializer(): KSerializer<HCIServiceRequestGeoFeatureGeoPos> = HCIServiceRequestGeoFeatureGeoPosSerializer
    }
}
