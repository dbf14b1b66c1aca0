package talnolor

object tg3 : k23<Long> {
    override val descriptor: uk5 = ut4("kotlin.Long", qt4.g)
    /**
     * The Long is read and written as is, with no wrapping.
     */
    override fun deserialize(decoder: m91) = decoder.v()
    override fun serialize(encoder: xr1, value: Long) = encoder.A(value)
}
