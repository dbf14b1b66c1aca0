package talnolor

import kotlinx.serialization.descriptors.PrimitiveKind

object DoubleSerializer : k23<Double> {

    override val descriptor: uk5 = ut4("kotlin.Double", PrimitiveKind.DOUBLE)
    override fun serialize(encoder: xr1, value: Double) = encoder.encodeDouble(value)
    override fun deserialize(decoder: m91) = decoder.decodeDouble()
}
