/*
 * Defines a request payload with one required string, rid, and four optional nullable strings,
 * plus a hand-written kotlinx.serialization serializer for it. The companion's serializer()
 * returns BookingDataSerializer, whose descriptor lists the five elements in constructor order.
 * deserialize fills temporaries from either a sequential or an index-driven decode, rejects input
 * lacking rid, then calls the constructor. serialize writes rid every time and each optional
 * string only when it is non-null or the format asks for defaults. Element indices 0 to 4 must
 * match across the descriptor, childSerializers, deserialize and serialize.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
class BookingData(val rid: String, val cid: String? = null, val newDate: String? = null, val newTime: String? = null, val param: String? = null) : BaseRequest() {

    companion object {
        fun serializer(): KSerializer<BookingData> {
            return BookingDataSerializer
        }
    }

    object BookingDataSerializer : GeneratedSerializer<BookingData> {
        /**
         * Formats see this serial name, not the Kotlin class name. The second addElement argument
         * marks an element optional, so rid (index 0) is the only required one.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_BookingData", this, 5).apply {
            addElement("rid", false)
            addElement("cid", true)
            addElement("newDate", true)
            addElement("newTime", true)
            addElement("param", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                StringSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable
            )

        /**
         * Each temporary starts null, so an optional element absent from the input reaches the
         * constructor as null, which matches its default.
         */
        override fun deserialize(decoder: Decoder): BookingData {
            var tmprid: String? = null
            var tmpcid: String? = null
            var tmpnewDate: String? = null
            var tmpnewTime: String? = null
            var tmpparam: String? = null
            // Bit mask of the elements that were read
            var seen = 0

            decoder.beginStructure(descriptor).run {
                // When the format reports that all elements come in declaration order, each is
                // read once by index and every bit of the mask is set: 31 is 0b11111, one bit for
                // each of elements 0 to 4.
                if (decodeSequentially()) {
                    tmprid = decodeStringElement(descriptor, 0)
                    tmpcid = decodeNullableSerializableElement(descriptor, 1, StringSerializer)
                    tmpnewDate = decodeNullableSerializableElement(descriptor, 2, StringSerializer)
                    tmpnewTime = decodeNullableSerializableElement(descriptor, 3, StringSerializer)
                    tmpparam = decodeNullableSerializableElement(descriptor, 4, StringSerializer)
                    seen = 31
                } else {
                    // Otherwise the format names each element as it arrives. Elements may come in
                    // any order or be missing, a repeated element overwrites the earlier value,
                    // and any index outside 0 to 4 throws UnknownFieldException.
                    mainloop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@mainloop
                            0 -> {
                                tmprid = decodeStringElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                tmpcid = decodeNullableSerializableElement(descriptor, 1, StringSerializer, tmpcid)
                                seen = seen or 2
                            }
                            2 -> {
                                tmpnewDate = decodeNullableSerializableElement(descriptor, 2, StringSerializer, tmpnewDate)
                                seen = seen or 4
                            }
                            3 -> {
                                tmpnewTime = decodeNullableSerializableElement(descriptor, 3, StringSerializer, tmpnewTime)
                                seen = seen or 8
                            }
                            4 -> {
                                tmpparam = decodeNullableSerializableElement(descriptor, 4, StringSerializer, tmpparam)
                                seen = seen or 0x10
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                endStructure(descriptor)

                // Only bit 0 is tested, so rid is the sole element whose absence fails decoding.
                // For example, input with just cid gives seen = 2, and 2 and 1 = 0, so the call
                // throws for the missing field.
                if (1 != (seen and 1)) {
                    throwMissingFieldException(seen, 1, descriptor)
                }
                // Reaching this line means element 0 was decoded, so tmprid holds a string.
                val rid = tmprid!!

                return BookingData(rid, tmpcid, tmpnewDate, tmpnewTime, tmpparam)
            }
        }

        override fun serialize(encoder: Encoder, value: BookingData) {
            encoder.beginStructure(descriptor).run {
                // rid is required, so it is written unconditionally.
                encodeStringElement(descriptor, 0, value.rid)
                // An optional element is left out when it is null, which is its constructor
                // default, unless shouldEncodeElementDefault says the format wants defaults
                // written. Decoding then restores an omitted element as null.
                if (shouldEncodeElementDefault(descriptor, 1) || value.cid != null) encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.cid)
                if (shouldEncodeElementDefault(descriptor, 2) || value.newDate != null) encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.newDate)
                if (shouldEncodeElementDefault(descriptor, 3) || value.newTime != null) encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.newTime)
                if (shouldEncodeElementDefault(descriptor, 4) || value.param != null) encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.param)
                endStructure(descriptor)
            }
        }
    }
}
