/*
 * Maps a booking validation result, made of an optional HCIBookingResult and a list of technical
 * message strings, to and from any kotlinx.serialization format through a hand-written serializer.
 * Decoding reads elements by index into local variables and builds the object only after
 * endStructure. Encoding writes an element only when it differs from its default or the format
 * asks for defaults. The companion's serializer() returns the same Serializer object, and its
 * serializers array supplies the list serializer at index 1.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@Suppress("UNCHECKED_CAST")
@Serializable(with = BookingValidationResult.Serializer::class)
class BookingValidationResult(
    val data: HCIBookingResult? = null,
    val techMsgL: List<String> = listOf(),
) : ServiceResult() {

    object Serializer : GeneratedSerializer<BookingValidationResult> {
        /**
         * Formats see this serial name, not the Kotlin class name. Element order 0 = data, 1 =
         * techMsgL must match the indices used in deserialize and serialize.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_BookingValidation") {
            val children = childSerializers()
            element("data", children[0].descriptor, isOptional = true)
            element("techMsgL", children[1].descriptor, isOptional = true)
        }
        override fun childSerializers(): Array<KSerializer<*>> {
            // Index 1 reads the companion array with !!, so that slot must stay non-null. Slot 0
            // there is null because data uses the nullable HCIBookingResult serializer built here.
            return arrayOf(HCIBookingResult.Serializer.nullable, BookingValidationResult.serializers[1]!!)
        }
        override fun deserialize(d: Decoder): BookingValidationResult {
            val desc = descriptor
            val decoder = d.beginStructure(desc)
            var data: HCIBookingResult? = null
            var techMsgL: List<String>? = null
            // In sequential mode the format promises every element in order, so each element is
            // read once without an index lookup.
            if (decoder.decodeSequentially()) {
                data = decoder.decodeNullableSerializableElement(desc, 0, HCIBookingResult.Serializer)
                techMsgL = decoder.decodeSerializableElement(desc, 1, BookingValidationResult.serializers[1] as KSerializer<List<String>>)
            } else {
                loop@while (true) {
                    when (val i = decoder.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> { break@loop }
                        // The old value is passed in so that a format meeting the same key twice
                        // can merge into it.
                        0 -> { data = decoder.decodeNullableSerializableElement(desc, 0, HCIBookingResult.Serializer, data) }
                        1 -> { techMsgL = decoder.decodeSerializableElement(desc, 1, BookingValidationResult.serializers[1] as KSerializer<List<String>>, techMsgL) }
                        else -> { throw UnknownFieldException(i) }
                    }
                }
            }
            decoder.endStructure(desc)
            // An absent techMsgL becomes an empty list, matching the constructor default, so a
            // missing key and an empty array decode alike.
            return BookingValidationResult(
                data,
                techMsgL ?: listOf(),
            )
        }
        override fun serialize(e: Encoder, value: BookingValidationResult) {
            val desc = descriptor
            val encoder = e.beginStructure(desc)
            // An element equal to its default is skipped unless the format wants defaults. For
            // example, data null with an empty techMsgL produces a structure with no elements,
            // which decodes back to the same values.
            if (encoder.shouldEncodeElementDefault(desc, 0) || value.data != null) {
                encoder.encodeNullableSerializableElement(desc, 0, HCIBookingResult.Serializer, value.data)
            }
            if (encoder.shouldEncodeElementDefault(desc, 1) || value.techMsgL != listOf<String>()) {
                encoder.encodeSerializableElement(desc, 1, BookingValidationResult.serializers[1] as KSerializer<List<String>>, value.techMsgL)
            }
            encoder.endStructure(desc)
        }
    }

    companion object {
        private val serializers: Array<KSerializer<*>?> = arrayOf(null, ListSerializer(String.serializer()))
        fun serializer(): KSerializer<BookingValidationResult> = Serializer
    }
}
