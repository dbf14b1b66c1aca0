package de.talnolor.data.request.him

import de.talnolor.data.Location
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocationSerializer : KSerializer<Location> {
    /**
     * A Location is written as one string from Location.serialize(), and Location.deserialize()
     * must be able to read that string back.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Location", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Location) {
        encoder.encodeString(value.serialize())
    }

    override fun deserialize(decoder: Decoder): Location {
        // Decoding fails with an exception if the string cannot be parsed into a Location.
        return Location.deserialize(decoder.decodeString())!!
    }
}
