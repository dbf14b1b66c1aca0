/*
 * Defines a service request that extends HCIServiceRequest and carries a required input string. It
 * also carries optional date and time strings, two boolean flags and an integer resolution. The
 * four date and time strings are private vars that the init block passes to createUnboundProperty.
 * The nested serializer object can still read and write them, because nested objects may access
 * the outer class's private members. Its descriptor makes input the only required element.
 * deserialize rejects input without it, and serialize always writes it but writes the other fields
 * only when they differ from their defaults.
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
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.createUnboundProperty
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * HCI type for ServiceRequest_HimDetails
 */
@Serializable
public class HCIServiceRequestHimDetails(
    public val input: String,
    private var date: String? = null,
    private var endDate: String? = null,
    private var endTime: String? = null,
    public val getPolyLine: Boolean = false,
    public val getTrains: Boolean = false,
    public val polyLineRes: Int = 0,
    private var time: String? = null,
) : HCIServiceRequest() {
    /**
     * Runs after the constructor parameters are assigned, so each property reference passed below
     * already holds its constructed value.
     */
    init {
        createUnboundProperty(this::date, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createUnboundProperty(this::endDate, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createUnboundProperty(this::endTime, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
        createUnboundProperty(this::time, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    }

    public companion object {
        public fun serializer(): KSerializer<HCIServiceRequestHimDetails> = HCIServiceRequestHimDetailsSerializer
    }

    object HCIServiceRequestHimDetailsSerializer : GeneratedSerializer<HCIServiceRequestHimDetails> {
        /**
         * The serial name uses an underscore form that differs from the Kotlin class name, and it
         * is what the format sees. input is marked false (required), while all other elements are
         * optional.
         */
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_HimDetails", this, 8).apply {
                    addElement("input", false)
                    addElement("date", true)
                    addElement("endDate", true)
                    addElement("endTime", true)
                    addElement("getPolyLine", true)
                    addElement("getTrains", true)
                    addElement("polyLineRes", true)
                    addElement("time", true)
                }

        /**
         * input uses the non-null StringSerializer. The booleans and polyLineRes use plain,
         * non-nullable serializers, matching their non-null parameters.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer,
            BooleanSerializer,
            IntSerializer,
            StringSerializer.nullable,
        )

        override fun deserialize(decoder: Decoder): HCIServiceRequestHimDetails {
            val desc = descriptor
            val io = decoder.beginStructure(desc)
            // input starts as null so its absence can be detected. The primitives start at false,
            // false and 0, the same values as the constructor defaults.
            var input: String? = null
            var date: String? = null
            var endDate: String? = null
            var endTime: String? = null
            var getPolyLine = false
            var getTrains = false
            var polyLineRes = 0
            var time: String? = null
            // In sequential mode input is read like any other element. It is still checked for
            // null after decoding ends.
            if (io.decodeSequentially()) {
                input = io.decodeStringElement(desc, 0)
                date = io.decodeNullableSerializableElement<String>(desc, 1, StringSerializer.nullable)
                endDate = io.decodeNullableSerializableElement<String>(desc, 2, StringSerializer.nullable)
                endTime = io.decodeNullableSerializableElement<String>(desc, 3, StringSerializer.nullable)
                getPolyLine = io.decodeBooleanElement(desc, 4)
                getTrains = io.decodeBooleanElement(desc, 5)
                polyLineRes = io.decodeIntElement(desc, 6)
                time = io.decodeNullableSerializableElement<String>(desc, 7, StringSerializer.nullable)
            } else {
                // Primitive elements are read without an old value, so a repeated index simply
                // overwrites the earlier result. An index outside 0..7 throws
                // UnknownFieldException.
                flatLoop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        -1 -> break@flatLoop
                        0 -> input = io.decodeStringElement(desc, 0)
                        1 -> date =
                                io.decodeNullableSerializableElement<String>(desc, 1, StringSerializer.nullable,
                                        date)
                        2 -> endDate =
                                io.decodeNullableSerializableElement<String>(desc, 2, StringSerializer.nullable,
                                        endDate)
                        3 -> endTime =
                                io.decodeNullableSerializableElement<String>(desc, 3, StringSerializer.nullable,
                                        endTime)
                        4 -> getPolyLine = io.decodeBooleanElement(desc, 4)
                        5 -> getTrains = io.decodeBooleanElement(desc, 5)
                        6 -> polyLineRes = io.decodeIntElement(desc, 6)
                        7 -> time = io.decodeNullableSerializableElement<String>(desc, 7, StringSerializer.nullable,
                                time)
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // Must run before the instance is built, so the structure is closed even when input
            // turns out to be missing.
            io.endStructure(desc)
            return HCIServiceRequestHimDetails(
                // "input" (bit 1) is the only required element, so it is the one reported missing
                (input ?: throwMissingFieldException(0, 1, desc)) as String,
                date,
                endDate,
                endTime,
                getPolyLine,
                getTrains,
                polyLineRes,
                time,
            )
        }

        /**
         * input is written unconditionally because it has no default. Every other element is
         * written only when it differs from its default, or when the encoder asks for defaults.
         */
        override fun serialize(encoder: Encoder, value: HCIServiceRequestHimDetails) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)
            io.encodeStringElement(desc, 0, value.input)
            if (io.shouldEncodeElementDefault(desc, 1) || value.date != null) {
                io.encodeNullableSerializableElement(desc, 1, StringSerializer.nullable, value.date)
            }
            if (io.shouldEncodeElementDefault(desc, 2) || value.endDate != null) {
                io.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, value.endDate)
            }
            if (io.shouldEncodeElementDefault(desc, 3) || value.endTime != null) {
                io.encodeNullableSerializableElement(desc, 3, StringSerializer.nullable, value.endTime)
            }
            // false is the default, so getPolyLine is written only when true. The same rule holds
            // for getTrains below.
            if (io.shouldEncodeElementDefault(desc, 4) || value.getPolyLine) {
                io.encodeBooleanElement(desc, 4, value.getPolyLine)
            }
            if (io.shouldEncodeElementDefault(desc, 5) || value.getTrains) {
                io.encodeBooleanElement(desc, 5, value.getTrains)
            }
            // 0 is the default, so polyLineRes = 0 is left out and polyLineRes = 5 is written.
            if (io.shouldEncodeElementDefault(desc, 6) || value.polyLineRes != 0) {
                io.encodeIntElement(desc, 6, value.polyLineRes)
            }
            if (io.shouldEncodeElementDefault(desc, 7) || value.time != null) {
                io.encodeNullableSerializableElement(desc, 7, StringSerializer.nullable, value.time)
            }
            // Closes the structure after the optional elements, whichever of them were written.
            io.endStructure(desc)
        }
    }
}
