package talnolor

import kotlinx.serialization.descriptors.PrimitiveKind

object tg3 : k23<Long> {
    override val descriptor: uk5 = ut4("kotlin.Long", PrimitiveKind.LONG)
    /**
     * The Long is read and written as is, with no wrapping.
     */
    override fun deserialize(decoder: m91) = decoder.decodeLong()
    override fun serialize(encoder: xr1, value: Long) = encoder.encodeLong(value)
}
