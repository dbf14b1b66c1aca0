package talnolor

import kotlinx.serialization.descriptors.PrimitiveKind

object BooleanSerializer : k23<Boolean> {

    /**
     * Descriptor name and kind describe the built-in Boolean primitive.
     */
    override val descriptor: uk5 = ut4("kotlin.Boolean", PrimitiveKind.BOOLEAN)
    override fun serialize(encoder: xr1, value: Boolean) = encoder.encodeBoolean(value)
    override fun deserialize(decoder: m91) = decoder.decodeBoolean()
}
