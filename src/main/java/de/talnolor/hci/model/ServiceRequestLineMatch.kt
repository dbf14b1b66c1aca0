/*
 * Holds the options of a line-match request as a subtype of HCIServiceRequest: a list of journey
 * filters, three Boolean switches and an optional input string, serialized as five optional
 * elements. One constructor builds a request from named values with defaults and calls the
 * no-argument superclass constructor. The other takes a presence mask from deserialization, passes
 * it to the superclass and replaces each absent field with its default. The list's serializer
 * lives in the companion's fieldSerializers at slot 0 and is shared by childSerializers,
 * deserialize and serialize. Encoding drops empty lists, false flags and a null input unless the
 * format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.nullable

@Serializable
class ServiceRequestLineMatch : HCIServiceRequest {
    val jnyFltrL: List<JourneyFilter>
    val addMainLines: Boolean
    val addSubLines: Boolean
    val input: String?
    val onlyMainLines: Boolean

    /**
     * Every parameter has a default, so ServiceRequestLineMatch() gives an empty filter list, all
     * three flags false and a null input.
     */
    constructor(
            jnyFltrL: List<JourneyFilter> = emptyList(),
            addMainLines: Boolean = false,
            addSubLines: Boolean = false,
            input: String? = null,
            onlyMainLines: Boolean = false
    ) : super() {
        this.jnyFltrL = jnyFltrL
        this.addMainLines = addMainLines
        this.addSubLines = addSubLines
        this.input = input
        this.onlyMainLines = onlyMainLines
    }

    /** Deserialization constructor; bits of [seen] mark the fields that were present. */
    constructor(
            seen: Int,
            jnyFltrL: List<JourneyFilter>?,
            addMainLines: Boolean,
            addSubLines: Boolean,
            input: String?,
            onlyMainLines: Boolean
    ) : super(seen) {
        // When bit 0x01 is set, the decoded list is taken as non-null, since it was read with the
        // non-nullable element read. When the bit is clear, the field becomes an empty list.
        this.jnyFltrL = if ((seen and 0x01) == 0) emptyList() else jnyFltrL!!
        this.addMainLines = if ((seen and 0x02) == 0) false else addMainLines
        this.addSubLines = if ((seen and 0x04) == 0) false else addSubLines
        this.input = if ((seen and 0x08) == 0) null else input
        this.onlyMainLines = if ((seen and 0x10) == 0) false else onlyMainLines
    }

    companion object {
        /**
         * Only slot 0 holds a serializer, an ArrayListSerializer over JourneyFilter items. The
         * Boolean and String slots are null, and the !! reads of slot 0 depend on that.
         */
        @JvmField
        val fieldSerializers = arrayOf(
                ArrayListSerializer(JourneyFilter.JourneyFilterSerializer),
                null,
                null,
                null,
                null
        )

        fun serializer(): KSerializer<ServiceRequestLineMatch> = ServiceRequestLineMatchSerializer
    }

    object ServiceRequestLineMatchSerializer : GeneratedSerializer<ServiceRequestLineMatch> {
        override val descriptor =
                PluginGeneratedSerialDescriptor(
                        "de.talnolor.hci.model.HCIServiceRequest_LineMatch", this, 5
                ).apply {
                    addElement("jnyFltrL", true)
                    addElement("addMainLines", true)
                    addElement("addSubLines", true)
                    addElement("input", true)
                    addElement("onlyMainLines", true)
                }

        /**
         * The element order is: the filter list, addMainLines, addSubLines, a nullable input
         * string, then onlyMainLines.
         */
        override fun childSerializers(): Array<KSerializer<*>> = fieldSerializers.run {
            arrayOf(
                    this[0]!!,
                    BooleanSerializer,
                    BooleanSerializer,
                    StringSerializer.nullable,
                    BooleanSerializer
            )
        }

        override fun deserialize(decoder: Decoder): ServiceRequestLineMatch {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            val h = fieldSerializers
            var flags: Int
            // jnyFltrL starts as null and is passed as the previous value to the list read. The
            // constructor turns a list that was never read into an empty one, based on its clear
            // bit.
            var jnyFltrL: List<JourneyFilter>? = null
            var addMainLines = false
            var addSubLines = false
            var input: String? = null
            var onlyMainLines = false
            // Sequential decoding reads all five elements in index order and sets flags to 31, so
            // every value is kept as read.
            if (composite.decodeSequentially()) {
                jnyFltrL = composite.decodeSerializableElement(desc, 0, h[0]!!, jnyFltrL) as List<JourneyFilter>?
                addMainLines = composite.decodeBooleanElement(desc, 1)
                addSubLines = composite.decodeBooleanElement(desc, 2)
                input = composite.decodeNullableSerializableElement(desc, 3, StringSerializer, input)
                onlyMainLines = composite.decodeBooleanElement(desc, 4)
                flags = 31
            } else {
                var more = true
                flags = 0
                while (more) {
                    // Example: input with only input and onlyMainLines gives flags 0x08 | 0x10 =
                    // 24, so the filter list becomes empty and both add flags become false.
                    // Unexpected indices throw UnknownFieldException.
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> more = false

                        0 -> {
                            jnyFltrL = composite.decodeSerializableElement(desc, 0, h[0]!!, jnyFltrL) as List<JourneyFilter>?
                            flags = flags or 0x01
                        }
                        1 -> {
                            addMainLines = composite.decodeBooleanElement(desc, 1)
                            flags = flags or 0x02
                        }
                        2 -> {
                            addSubLines = composite.decodeBooleanElement(desc, 2)
                            flags = flags or 0x04
                        }
                        3 -> {
                            input = composite.decodeNullableSerializableElement(desc, 3, StringSerializer, input)
                            flags = flags or 0x08
                        }
                        4 -> {
                            onlyMainLines = composite.decodeBooleanElement(desc, 4)
                            flags = flags or 0x10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            return ServiceRequestLineMatch(flags, jnyFltrL, addMainLines, addSubLines, input, onlyMainLines)
        }

        override fun serialize(encoder: Encoder, value: ServiceRequestLineMatch) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val h = fieldSerializers
            // The comparison is structural, so any empty list counts as the default and is omitted
            // in formats that skip defaults. Decoding that output yields emptyList() again.
            if (output.shouldEncodeElementDefault(desc, 0) || value.jnyFltrL != emptyList<JourneyFilter>()) {
                output.encodeSerializableElement(desc, 0, h[0]!!, value.jnyFltrL)
            }
            // Each Boolean is written only when true, since false is its default. The same rule
            // holds for the two flags that follow.
            if (output.shouldEncodeElementDefault(desc, 1) || value.addMainLines) {
                output.encodeBooleanElement(desc, 1, value.addMainLines)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.addSubLines) {
                output.encodeBooleanElement(desc, 2, value.addSubLines)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || value.input != null) {
                output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.input)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.onlyMainLines) {
                output.encodeBooleanElement(desc, 4, value.onlyMainLines)
            }
            output.endStructure(desc)
        }
    }
}
