/*
 * Converts a time-based DateTimeUnit to and from a structure with one Long element, "nanoseconds",
 * holding the unit's length. Serialization writes that single element. Deserialization reads it in
 * one of two ways, throws on any other element index, and throws MissingFieldException if the
 * element never arrives. The file-level suppression lets the code use declarations that are not
 * normally visible from here, such as the TimeBased constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object DurationSerializer : KSerializer<DateTimeUnit.TimeBased> {

    /**
     * The single element sits at index 0, which is why both decode and encode address it by the
     * literal 0.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TimeBased") {
        element<Long>("nanoseconds")
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): DateTimeUnit.TimeBased {
        // A separate flag is needed because zero is a valid value for nanoseconds, so the value
        // itself cannot show whether the field was read.
        var seen = false
        var nanoseconds = 0L
        decoder.decodeStructure(descriptor) {
            // Formats that promise elements in declared order skip the index loop, and element 0
            // is read directly.
            if (decodeSequentially()) {
                nanoseconds = decodeLongElement(descriptor, 0)
                seen = true
            } else {
                loop@ while (true) {
                    when (val elementIndex = decodeElementIndex(descriptor)) {
                        // When the loop ends without index 0 ever appearing, the fallthrough
                        // leaves seen false and the check below throws.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            nanoseconds = decodeLongElement(descriptor, 0)
                            seen = true
                        }
                        else -> throw UnknownFieldException(elementIndex)
                    }
                }
            }
        }
        if (!seen) throw MissingFieldException("nanoseconds", descriptor.serialName)
        return DateTimeUnit.TimeBased(nanoseconds)
    }

    override fun serialize(encoder: Encoder, value: DateTimeUnit.TimeBased) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.nanoseconds)
        }
    }
}
