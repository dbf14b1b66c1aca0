/*
 * Converts an interval of four optional date and time strings to and from kotlinx.serialization
 * formats through a hand-written serializer. Decoding reads elements into locals, records each
 * index it reads in a bit mask, and passes the mask and values to the mask-first constructor,
 * which keeps seen values and uses null for the rest. Encoding writes a field only when it is
 * non-null or the format asks for defaults. Element index, mask bit and constructor position all
 * follow one order: endDate, endTime, startDate, startTime.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * All four fields default to null, so decoding an empty structure gives an instance with every
 * field null.
 */
@Serializable(with = HCIDateTimeInterval.HCIDateTimeIntervalSerializer::class)
class HCIDateTimeInterval (
    val endDate: String? = null,
    val endTime: String? = null,
    val startDate: String? = null,
    val startTime: String? = null
    ) {
        // Used by the serializer: an unset bit in seen1 means the element was absent and keeps its default.
        constructor(seen1: Int, endDate: String?, endTime: String?, startDate: String?, startTime: String?) : this(
            if ((seen1 and 1) == 0) null else endDate,
            if ((seen1 and 2) == 0) null else endTime,
            if ((seen1 and 4) == 0) null else startDate,
            if ((seen1 and 8) == 0) null else startTime
        )

        /**
         * Implementing GeneratedSerializer lets PluginGeneratedSerialDescriptor, given this
         * object, take its element descriptors from childSerializers.
         */
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        object HCIDateTimeIntervalSerializer : GeneratedSerializer<HCIDateTimeInterval> {
            override fun deserialize(decoder: Decoder): HCIDateTimeInterval {
                // Bit i is set once element i has been read; for example, input holding only
                // startDate and startTime gives 4 or 8 = 12.
                var bits0 = 0
                val compositeDecoder = decoder.beginStructure(descriptor)
                var endDate: String? = null
                var endTime: String? = null
                var startDate: String? = null
                var startTime: String? = null
                // In sequential mode the format supplies all four elements in index order, so each
                // is read once and the mask is set to 15, with all four bits on.
                if (compositeDecoder.decodeSequentially()) {
                    endDate = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                    endTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                    startDate = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                    startTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                    bits0 = 15
                } else {
                    // The flag never changes; the loop ends through the break on -1, the decoder's
                    // end marker, or through an exception such as UnknownFieldException for an
                    // index outside 0 to 3.
                    val readingElements = true
                    while (readingElements) {
                        val index = compositeDecoder.decodeElementIndex(descriptor)
                        when (index) {
                            -1 -> {
                                break
                            }
                            0 -> {
                                // The value read so far is passed as the previous value, so a key
                                // that appears twice is decoded with the earlier result in hand,
                                // and its bit stays set.
                                endDate = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), endDate)
                                bits0 = bits0 or 1
                            }
                            1 -> {
                                endTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), endTime)
                                bits0 = bits0 or 2
                            }
                            2 -> {
                                startDate = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), startDate)
                                bits0 = bits0 or 4
                            }
                            3 -> {
                                startTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), startTime)
                                bits0 = bits0 or 8
                            }
                            else -> {
                                throw UnknownFieldException(index)
                            }
                        }
                    }
                }
                // The structure is closed before the result is built, matching the beginStructure
                // call above.
                compositeDecoder.endStructure(descriptor)
                return HCIDateTimeInterval(
                    bits0,
                    endDate,
                    endTime,
                    startDate,
                    startTime
                )
            }

            override fun serialize(encoder: Encoder, value: HCIDateTimeInterval) {
                val compositeEncoder = encoder.beginStructure(descriptor)
                // A null field is skipped unless the format encodes defaults, so an interval with
                // only startDate set writes a single element.
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.endDate != null) {
                    compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.endDate)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.endTime != null) {
                    compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.endTime)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.startDate != null) {
                    compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.startDate)
                }
                if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.startTime != null) {
                    compositeEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.startTime)
                }
                compositeEncoder.endStructure(descriptor)
            }
            // The addElement order fixes the indices that both methods use, and the true flag
            // marks every element optional, so any subset may be missing on input.
            override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIDateTimeInterval", this, 4).apply {
                addElement("endDate", true)
                addElement("endTime", true)
                addElement("startDate", true)
                addElement("startTime", true)
            }
            // These are the serializers for each element, all nullable strings, in the same index
            // order as the descriptor.
            override fun childSerializers() = arrayOf<KSerializer<*>>(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
        }
    
    companion object {
        /**
         * Gives callers the usual Type.serializer() entry point and returns the nested object
         * rather than a new instance.
         */
        fun serializer(): KSerializer<HCIDateTimeInterval> = HCIDateTimeIntervalSerializer
    }
}
