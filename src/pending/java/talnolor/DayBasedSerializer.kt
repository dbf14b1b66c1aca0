/*
 * Serializes DateUnit.Days as a structure with one Int element, "days", at index 0. serialize
 * writes that element. deserialize accepts both the sequential fast path and indexed decoding.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DayBasedSerializer : KSerializer<DateUnit.Days> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DayBased") {
        element<Int>(elementName = "days", annotations = listOf())
    }

    override fun serialize(encoder: Encoder, value: DateUnit.Days) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.days)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DateUnit.Days {
        val input = decoder.beginStructure(descriptor)
        var seenDays = false
        var days = 0

        // In sequential mode, the decoder promises elements in descriptor order, so index 0 is
        // read directly without asking for indices.
        if (input.decodeSequentially()) {
            days = input.decodeIntElement(descriptor, 0)
            seenDays = true
        } else
            loop@while (true) {
                // Any index other than 0 raises UnknownFieldException. If "days" appears twice,
                // the last value read wins.
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        days = input.decodeIntElement(descriptor, 0)
                        seenDays = true
                    }

                    else -> throw UnknownFieldException(i)
                }
            }

        // The structure is closed before the presence check, so a missing "days" is reported as
        // MissingFieldException rather than being left as the default 0.
        input.endStructure(descriptor)

        if (!seenDays) throw MissingFieldException("days")

        return DateUnit.Days(days)
    }
}
