/*
 * Carries the parameters of a check-in trip search request as a subtype of HCIServiceRequest: a
 * required checkIn flag plus optional date, period, time and uId, serialized as five elements.
 * Deserialization gathers the values and a five-bit presence mask, then calls the class's single
 * constructor. That constructor passes the mask to the superclass constructor, rejects input
 * lacking checkIn, and fills absent optional fields with null or, for period, -1. Encoding always
 * writes checkIn, and writes each other element only when it differs from those defaults or the
 * format asks for defaults.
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
import talnolor.BooleanSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
class ServiceRequestCheckInTripSearch : HCIServiceRequest {
    val checkIn: Boolean
    val date: String?
    val period: Int
    val time: String?
    val uId: String?

    /** Deserialization constructor; bits of [seen] mark the fields that were present, "checkIn" is required. */
    constructor(
            seen: Int,
            checkIn: Boolean,
            date: String?,
            period: Int,
            time: String?,
            uId: String?
    ) : super(seen) {
        // Bit 0x01 is the only required bit, so the mask of required elements passed on is 1.
        // Example: input holding only date gives seen = 0x02, so seen and 0x01 is 0, and
        // throwMissingFieldException is raised before any field is assigned.
        if (1 != (seen and 0x01)) {
            throwMissingFieldException(seen, 1, ServiceRequestCheckInTripSearchSerializer.descriptor)
        }
        this.checkIn = checkIn
        this.date = if ((seen and 0x02) == 0) null else date
        // -1 is the value used when period is absent. serialize treats the same -1 as the default
        // to omit, so both places must agree.
        this.period = if ((seen and 0x04) == 0) -1 else period
        this.time = if ((seen and 0x08) == 0) null else time
        this.uId = if ((seen and 0x10) == 0) null else uId
    }

    companion object {
        fun serializer(): KSerializer<ServiceRequestCheckInTripSearch> = ServiceRequestCheckInTripSearchSerializer
    }

    object ServiceRequestCheckInTripSearchSerializer : GeneratedSerializer<ServiceRequestCheckInTripSearch> {
        override val descriptor =
                PluginGeneratedSerialDescriptor(
                        "de.talnolor.hci.model.HCIServiceRequest_CheckInTripSearch", this, 5
                ).apply {
                    // false marks checkIn as required. The other four elements are optional, which
                    // matches the mask check in the constructor.
                    addElement("checkIn", false)
                    addElement("date", true)
                    addElement("period", true)
                    addElement("time", true)
                    addElement("uId", true)
                }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                BooleanSerializer,
                StringSerializer.nullable,
                IntSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable
        )

        override fun deserialize(decoder: Decoder): ServiceRequestCheckInTripSearch {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            var flags: Int
            // These locals start at the same defaults the constructor would choose (false and -1).
            // The constructor still decides by the mask, not by these values.
            var checkIn = false
            var date: String? = null
            var period = -1
            var time: String? = null
            var uId: String? = null
            // Sequential mode reads all five elements, using primitive reads for the Boolean and
            // the Int, and sets flags to 31 (bits 0x01 to 0x10). In this mode checkIn always
            // counts as present.
            if (composite.decodeSequentially()) {
                checkIn = composite.decodeBooleanElement(desc, 0)
                date = composite.decodeNullableSerializableElement(desc, 1, StringSerializer, date)
                period = composite.decodeIntElement(desc, 2)
                time = composite.decodeNullableSerializableElement(desc, 3, StringSerializer, time)
                uId = composite.decodeNullableSerializableElement(desc, 4, StringSerializer, uId)
                flags = 31
            } else {
                var more = true
                flags = 0
                while (more) {
                    // A repeated key overwrites the earlier value. Indices outside 0 to 4, other
                    // than DECODE_DONE, throw UnknownFieldException.
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> more = false

                        0 -> {
                            checkIn = composite.decodeBooleanElement(desc, 0)
                            flags = flags or 0x01
                        }
                        1 -> {
                            date = composite.decodeNullableSerializableElement(desc, 1, StringSerializer, date)
                            flags = flags or 0x02
                        }
                        2 -> {
                            period = composite.decodeIntElement(desc, 2)
                            flags = flags or 0x04
                        }
                        3 -> {
                            time = composite.decodeNullableSerializableElement(desc, 3, StringSerializer, time)
                            flags = flags or 0x08
                        }
                        4 -> {
                            uId = composite.decodeNullableSerializableElement(desc, 4, StringSerializer, uId)
                            flags = flags or 0x10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            return ServiceRequestCheckInTripSearch(flags, checkIn, date, period, time, uId)
        }

        override fun serialize(encoder: Encoder, value: ServiceRequestCheckInTripSearch) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // checkIn has no default, so it is written unconditionally.
            output.encodeBooleanElement(desc, 0, value.checkIn)
            if (output.shouldEncodeElementDefault(desc, 1) || value.date != null) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.date)
            }
            // A period of -1 is omitted in formats that skip defaults, and decoding that output
            // restores -1.
            if (output.shouldEncodeElementDefault(desc, 2) || value.period != -1) {
                output.encodeIntElement(desc, 2, value.period)
            }
            if (output.shouldEncodeElementDefault(desc, 3) || value.time != null) {
                output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.time)
            }
            if (output.shouldEncodeElementDefault(desc, 4) || value.uId != null) {
                output.encodeNullableSerializableElement(desc, 4, StringSerializer, value.uId)
            }
            output.endStructure(desc)
        }
    }
}
