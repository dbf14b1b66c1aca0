/*
 * Turns a MyCalendar into one long holding its timeMillis and back again, so kotlinx.serialization
 * writes the date as a plain number.
 */
package de.talnolor.data.request.him

import de.talnolor.data.MyCalendar
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MyCalendarSerializer : KSerializer<MyCalendar> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MyCalendar", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: MyCalendar) {
        encoder.encodeLong(value.timeMillis)
    }

    override fun deserialize(decoder: Decoder): MyCalendar {
        // The decoded long goes straight to the MyCalendar constructor, the counterpart of the
        // timeMillis written by serialize.
        return MyCalendar(decoder.decodeLong())
    }
}
