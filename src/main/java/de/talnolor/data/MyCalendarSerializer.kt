package de.talnolor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The text holds no zone; parse attaches the system default zone when reading.
 */
internal object MyCalendarSerializer : KSerializer<MyCalendar> {
    // described as primitive String
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MyCalendar", PrimitiveKind.STRING)

    // parse the ISO date-time string
    override fun deserialize(decoder: Decoder): MyCalendar {
        return MyCalendar.parse(decoder.decodeString())
    }

    /**
     * The output is read back by MyCalendar.parse, which needs an ISO local date-time.
     */
    override fun serialize(encoder: Encoder, value: MyCalendar) {
        // serialize with seconds so full date, time and sec information are retained
        encoder.encodeString(value.formatDateTime(true))
    }
}
