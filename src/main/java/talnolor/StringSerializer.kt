package talnolor

import kotlinx.serialization.descriptors.PrimitiveKind

object StringSerializer : k23<String> {

    override val descriptor: uk5 = ut4("kotlin.String", PrimitiveKind.STRING)
    override fun serialize(encoder: xr1, value: String) = encoder.encodeString(value)
    override fun deserialize(decoder: m91) = decoder.decodeString()
}
