/*
 * Supplies a kotlinx.serialization serializer for Nothing that exposes the library's internal
 * NothingSerialDescriptor, which the suppressed visibility checks make reachable. Both directions
 * throw SerializationException, because no value of the type exists.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.NothingSerialDescriptor

public object NothingSerializer : KSerializer<Nothing> {
    override val descriptor: SerialDescriptor = NothingSerialDescriptor

    override fun deserialize(decoder: Decoder): Nothing {
        throw SerializationException("'kotlin.Nothing' does not have instances")
    }

    override fun serialize(
        encoder: Encoder,
        value: Nothing,
    ) {
        // No caller can pass a Nothing value, so this throw states the contract rather than
        // guarding a reachable path.
        throw SerializationException("'kotlin.Nothing' cannot be serialized")
    }
}
