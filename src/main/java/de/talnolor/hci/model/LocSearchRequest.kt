/*
 * Models a location search request with a filter list, six include flags, a result limit, a query
 * and scroll fields, and converts it with an explicit kotlinx.serialization serializer object.
 * Each of the eleven descriptor elements maps to one property by index, and its serial name can
 * differ, so attributes is written as getAttributes. Decoding records each element it reads as a
 * bit in bitMask0 (element i is bit 2^i) and passes the mask to the secondary constructor, which
 * substitutes the declared default for every clear bit. Encoding omits any element equal to its
 * default unless the encoder requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * Several properties are var, so a request can be changed after construction. serialize reads
 * whatever values they hold when it runs.
 */
@Serializable
public class LocSearchRequest(

    public var locFltrL: List<LocationFilter> = listOf(),

    /**
     * @param getAttributes Whether to include Attributes in the response
     */
    public val attributes: Boolean = false,

    /**
     * @param getEntrypoints Whether to include Entrypoints in the response
     */
    public val entryPoints: Boolean = true,

    /**
     * @param getInfotexts Whether to include Infotexts in the response
     */
    public val infoTexts: Boolean = false,

    /**
     * @param getPOIs Whether to include POIs in the response
     */
    public var pois: Boolean = false,

    /**
     * @param getProducts Whether to include Products in the response
     */
    public val products: Boolean = false,

    /**
     * @param getStops Whether to include Stops in the response
     */
    public var stops: Boolean = false,

    public var maxLoc: Int = 500,

    public var query: String? = null,

    public val scrollCtx: String? = null,

    public val scrollSize: Int? = null,

    ) : HCIServiceRequest() {

    /**
     * Used by the serializer: every field whose bit is not set in [seen1] takes its default value.
     */
    public constructor(
        seen1: Int,
        locFltrL: List<LocationFilter>?,
        attributes: Boolean,
        entryPoints: Boolean,
        infoTexts: Boolean,
        pois: Boolean,
        products: Boolean,
        stops: Boolean,
        maxLoc: Int,
        query: String?,
        scrollCtx: String?,
        scrollSize: Int?,
    ) : this(
        if ((seen1 and 1) == 0) listOf() else locFltrL!!,
        if ((seen1 and 2) == 0) false else attributes,
        if ((seen1 and 4) == 0) true else entryPoints,
        if ((seen1 and 8) == 0) false else infoTexts,
        if ((seen1 and 16) == 0) false else pois,
        if ((seen1 and 32) == 0) false else products,
        if ((seen1 and 64) == 0) false else stops,
        if ((seen1 and 128) == 0) 500 else maxLoc,
        if ((seen1 and 256) == 0) null else query,
        if ((seen1 and 512) == 0) null else scrollCtx,
        if ((seen1 and 1024) == 0) null else scrollSize,
    )

    public companion object {
        public fun serializer(): KSerializer<Any> = LocSearchRequestSerializer

        // Only index 0 needs a cached serializer. The null entries stand for the booleans, the Int
        // and the nullable strings and Int, which the serializer names directly.
        @JvmField
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(
            ArrayListSerializer(LocationFilter.serializer()),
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
        )
    }
}

public object LocSearchRequestSerializer : GeneratedSerializer<Any> {
    /**
     * All eleven elements are flagged optional, so any subset may appear in the input. The order
     * here fixes the indices used by decoding, encoding and the bit masks.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_LocSearch", this, 11).apply {
        addElement("locFltrL", true)
        addElement("getAttributes", true)
        addElement("getEntrypoints", true)
        addElement("getInfotexts", true)
        addElement("getPOIs", true)
        addElement("getProducts", true)
        addElement("getStops", true)
        addElement("maxLoc", true)
        addElement("query", true)
        addElement("scrollCtx", true)
        addElement("scrollSize", true)
    }

    /**
     * Gives one serializer per descriptor element in index order. The boolean and nullable entries
     * are built here because the companion array leaves them null.
     */
    override fun childSerializers(): Array<KSerializer<*>?> {
        return arrayOf(
            LocSearchRequest.childSerializers[0],
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            IntSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): LocSearchRequest {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val childSerializers = LocSearchRequest.childSerializers
        var bitMask0 = 0

        var locFltrL: List<LocationFilter>? = null
        // These starting values are only placeholders. entryPoints starts false and maxLoc starts
        // at 0, unlike their declared defaults of true and 500, and they survive only if their bit
        // is set. If getEntrypoints is absent, bit 4 stays clear and the constructor uses true.
        var attributes = false
        var entryPoints = false
        var infoTexts = false
        var pois = false
        var products = false
        var stops = false
        var maxLoc = 0
        var query: String? = null
        var scrollCtx: String? = null
        var scrollSize: Int? = null

        // The input delivers all elements in order, so no indices are read
        if (input.decodeSequentially()) {
            // Sequential reads follow descriptor order 0 to 10 exactly, so a decoder that reports
            // sequential mode must supply every element, including the nullable ones.
            locFltrL = input.decodeSerializableElement(desc, 0, childSerializers[0], null) as List<LocationFilter>?
            attributes = input.decodeBooleanElement(desc, 1)
            entryPoints = input.decodeBooleanElement(desc, 2)
            infoTexts = input.decodeBooleanElement(desc, 3)
            pois = input.decodeBooleanElement(desc, 4)
            products = input.decodeBooleanElement(desc, 5)
            stops = input.decodeBooleanElement(desc, 6)
            maxLoc = input.decodeIntElement(desc, 7)
            query = input.decodeNullableSerializableElement(desc, 8, StringSerializer, null)
            scrollCtx = input.decodeNullableSerializableElement(desc, 9, StringSerializer, null)
            scrollSize = input.decodeNullableSerializableElement(desc, 10, IntSerializer, null)
            // 2047 is 2^11 - 1, which marks all eleven elements as read, so no defaults are
            // substituted.
            bitMask0 = 2047
        } else {
            var input_loop = true
            while (input_loop) {
                // Each index sets its own bit. For example, input with only maxLoc and query
                // yields 128 or 256 = 384, so the other nine fields take their defaults. The list
                // and nullable elements pass the value read so far as the previous value.
                when (val index = input.decodeElementIndex(desc)) {
                    -1 -> input_loop = false
                    0 -> {
                        locFltrL = input.decodeSerializableElement(desc, 0, childSerializers[0], locFltrL) as List<LocationFilter>?
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        // The boolean and Int element calls take no previous value, so a repeated
                        // element simply overwrites the earlier one.
                        attributes = input.decodeBooleanElement(desc, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        entryPoints = input.decodeBooleanElement(desc, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        infoTexts = input.decodeBooleanElement(desc, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        pois = input.decodeBooleanElement(desc, 4)
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        products = input.decodeBooleanElement(desc, 5)
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        stops = input.decodeBooleanElement(desc, 6)
                        bitMask0 = bitMask0 or 64
                    }
                    7 -> {
                        maxLoc = input.decodeIntElement(desc, 7)
                        bitMask0 = bitMask0 or 128
                    }
                    8 -> {
                        query = input.decodeNullableSerializableElement(desc, 8, StringSerializer, query)
                        bitMask0 = bitMask0 or 256
                    }
                    9 -> {
                        scrollCtx = input.decodeNullableSerializableElement(desc, 9, StringSerializer, scrollCtx)
                        bitMask0 = bitMask0 or 512
                    }
                    10 -> {
                        scrollSize = input.decodeNullableSerializableElement(desc, 10, IntSerializer, scrollSize)
                        bitMask0 = bitMask0 or 1024
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(desc)

        // A clear bit 1 with a null list gives an empty list. A set bit requires a non-null list,
        // because the constructor asserts it with !!.
        return LocSearchRequest(
            bitMask0,
            locFltrL,
            attributes,
            entryPoints,
            infoTexts,
            pois,
            products,
            stops,
            maxLoc,
            query,
            scrollCtx,
            scrollSize,
        )
    }


    override fun serialize(encoder: Encoder, value: Any) {
        // Any value other than a LocSearchRequest fails this cast with ClassCastException.
        val v = value as LocSearchRequest
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val childSerializers = LocSearchRequest.childSerializers



        // Each check compares against the same default the constructor uses, so omitted elements
        // decode back to equal values. For example, maxLoc 500 is omitted, while 200 is written as
        // element 7.
        if (output.shouldEncodeElementDefault(desc, 0) || v.locFltrL != listOf<LocationFilter>()) {
            output.encodeSerializableElement(desc, 0, childSerializers[0], v.locFltrL)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || v.attributes != false) {
            output.encodeBooleanElement(desc, 1, v.attributes)
        }
        // entryPoints is written only when it is false, since its default is true.
        if (output.shouldEncodeElementDefault(desc, 2) || v.entryPoints != true) {
            output.encodeBooleanElement(desc, 2, v.entryPoints)
        }
        if (output.shouldEncodeElementDefault(desc, 3) || v.infoTexts != false) {
            output.encodeBooleanElement(desc, 3, v.infoTexts)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || v.pois != false) {
            output.encodeBooleanElement(desc, 4, v.pois)
        }
        if (output.shouldEncodeElementDefault(desc, 5) || v.products != false) {
            output.encodeBooleanElement(desc, 5, v.products)
        }
        if (output.shouldEncodeElementDefault(desc, 6) || v.stops != false) {
            output.encodeBooleanElement(desc, 6, v.stops)
        }
        if (output.shouldEncodeElementDefault(desc, 7) || v.maxLoc != 500) {
            output.encodeIntElement(desc, 7, v.maxLoc)
        }
        // A null query is omitted. When the encoder requests defaults, the null itself is written
        // through the nullable element call.
        if (output.shouldEncodeElementDefault(desc, 8) || v.query != null) {
            output.encodeNullableSerializableElement(desc, 8, StringSerializer, v.query)
        }
        if (output.shouldEncodeElementDefault(desc, 9) || v.scrollCtx != null) {
            output.encodeNullableSerializableElement(desc, 9, StringSerializer, v.scrollCtx)
        }
        if (output.shouldEncodeElementDefault(desc, 10) || v.scrollSize != null) {
            output.encodeNullableSerializableElement(desc, 10, IntSerializer, v.scrollSize)
        }


        output.endStructure(desc)
    }

    /**
     * Returns the inherited result, since the class has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
