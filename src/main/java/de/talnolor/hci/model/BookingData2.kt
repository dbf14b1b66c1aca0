/*
 * Reads and writes a booking service result through a hand-written kotlinx.serialization
 * GeneratedSerializer. The companion's serializer() returns BookingDataSerializer. Its descriptor
 * lists the two elements, data and techMsgL, in constructor order, and childSerializers,
 * deserialize and serialize all index fieldSerializers by that same order. Decoding records in a
 * bit mask which elements arrived and rebuilds the object with defaults for the others. Encoding
 * skips any element still at its default unless the format asks for defaults to be written.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * Both properties have defaults, so input holding neither element still decodes, to null data and
 * an empty techMsgL.
 */
@Serializable
class BookingData2(

    val data: HCIBookingResult? = null,

    val techMsgL: List<String> = emptyList()

) : ServiceResult() {
    companion object {
        /**
         * Indexed by element position: slot 0 stays null because data is handled with
         * HCIBookingResult.Serializer named directly, and slot 1 holds the list serializer that
         * childSerializers, deserialize and serialize all use for techMsgL.
         */
        val fieldSerializers = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(StringSerializer)
        )

        /**
         * The return type is KSerializer<Any>, so decoding yields Any, and serialize casts
         * whatever it is given to BookingData2, failing on any other type.
         */
        fun serializer(): KSerializer<Any> = BookingDataSerializer
    }

    object BookingDataSerializer : GeneratedSerializer<Any> {
        /**
         * The serial name differs from the class name, and formats that record or match serial
         * names see this string. Indices 0 and 1 added below must line up with fieldSerializers,
         * childSerializers and the when branches in deserialize.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_BookingData",
            this,
            2
        ).apply {
            // The true flag marks each element optional, so neither one can trigger a
            // missing-field error.
            addElement("data", true)
            addElement("techMsgL", true)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

        /**
         * Returned in descriptor order. data is wrapped nullable because its property is
         * HCIBookingResult?, and the !! depends on slot 1 of fieldSerializers being filled.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val unboxed = fieldSerializers
            return arrayOf(
                HCIBookingResult.Serializer.nullable,
                unboxed[1]!!
            )
        }

        override fun deserialize(decoder: Decoder): Any {
            val localDesc = descriptor
            val output = decoder.beginStructure(localDesc)
            val unboxed = fieldSerializers
            // Bit 0 records data and bit 1 records techMsgL; input holding only techMsgL ends with
            // mask 0b10 = 2, so data falls back to null.
            var mask: Int
            var data: Any? = null
            var techMsgL: Any?
            if (output.decodeSequentially()) {
                // sequential decoding: every element comes in order
                data = output.decodeNullableSerializableElement(localDesc, 0, HCIBookingResult.Serializer, null)
                techMsgL = output.decodeSerializableElement(localDesc, 1, unboxed[1], null)
                // 3 sets both bits, so every value read sequentially is used as is.
                mask = 3
            } else {
                var reading = true
                mask = 0
                techMsgL = null
                while (reading) {
                    // -1 ends the loop and any index other than 0 or 1 throws UnknownFieldException. A repeated
                    // element passes the value read so far as the last argument.
                    val idx = output.decodeElementIndex(localDesc)
                    when (idx) {
                        -1 -> {
                            reading = false
                        }
                        0 -> {
                            data = output.decodeNullableSerializableElement(localDesc, 0, HCIBookingResult.Serializer, data)
                            mask = mask or 0b1
                        }
                        1 -> {
                            techMsgL = output.decodeSerializableElement(localDesc, 1, unboxed[1], techMsgL)
                            mask = mask or 0b10
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // Closes the structure that beginStructure opened. Both decoding paths reach it before
            // the object is built, but an UnknownFieldException leaves it unreached.
            output.endStructure(localDesc)
            // elements missing from the input keep their defaults
            return BookingData2(
                if ((mask and 0b1) == 0) null else data as HCIBookingResult?,
                if ((mask and 0b10) == 0) emptyList() else techMsgL as List<String>
            )
        }


        override fun serialize(encoder: Encoder, value: Any) {
            val obji = value as BookingData2
            val output = encoder.beginStructure(descriptor)
            val unboxed = fieldSerializers

            // Written when the format encodes defaults or the value differs from its default. With
            // null data, an empty techMsgL and defaults off, the structure is left with no
            // elements.
            if (output.shouldEncodeElementDefault(descriptor, 0) || obji.data != null) {
                output.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    HCIBookingResult.Serializer,
                    obji.data
                )
            }
            // Compared by list equality, so any empty list counts as the default and is skipped.
            if (output.shouldEncodeElementDefault(descriptor, 1) || obji.techMsgL != emptyList<String>()) {
                output.encodeSerializableElement(
                    descriptor,
                    1,
                    unboxed[1],
                    obji.techMsgL
                )
            }
            output.endStructure(descriptor)
        }
    }

}
