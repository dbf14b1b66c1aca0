/*
 * An enum written as one of a fixed set of names; a name not in the set reads as the fallback.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal open class NamedEnumSerializer<T : Enum<T>>(
    name: String,
    private val names: Map<T, String>,
    private val fallback: T,
) : KSerializer<T> {
    override val descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(names.getValue(value))

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        return names.entries.firstOrNull { it.value == name }?.key ?: fallback
    }
}
