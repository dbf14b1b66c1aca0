package talnolor

import kotlinx.serialization.descriptors.PrimitiveKind

object IntSerializer : k23<Int> {

    override val descriptor: uk5 = ut4("kotlin.Int", PrimitiveKind.INT)
    override fun serialize(encoder: xr1, value: Int) = encoder.encodeInt(value)
    override fun deserialize(decoder: m91) = decoder.decodeInt()
}
