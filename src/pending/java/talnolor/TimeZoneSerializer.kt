/*
 * Serializes a TimeZone as its id string and parses that string back when decoding; the descriptor
 * declares a primitive string kind named "TimeZone".
 */
package talnolor

object TimeZoneSerializer : KSerializer<TimeZone> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TimeZone", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TimeZone {
        return TimeZone.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: TimeZone) {
        return encoder.encodeString(value.id)
    }
}
