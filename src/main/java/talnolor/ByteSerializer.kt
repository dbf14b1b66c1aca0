package talnolor

import kotlinx.serialization.descriptors.PrimitiveKind

object ByteSerializer : k23<Byte> {
    /**
     * This is a primitive descriptor named kotlin.Byte, with no range checks in this serializer.
     */
    override val descriptor = ut4("kotlin.Byte", PrimitiveKind.BYTE)

    override fun deserialize(decoder: m91): Byte {
        return decoder.decodeByte()
    }

    override fun serialize(encoder: xr1, value: Byte) {
        encoder.encodeByte(value)
    }
}
