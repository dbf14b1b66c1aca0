package talnolor

object ByteSerializer : k23<Byte> {
    /**
     * This is a primitive descriptor named kotlin.Byte, with no range checks in this serializer.
     */
    override val descriptor = ut4("kotlin.Byte", qt4.b)

    override fun deserialize(decoder: m91): Byte {
        return decoder.B()
    }

    override fun serialize(encoder: xr1, value: Byte) {
        encoder.k(value)
    }
}
