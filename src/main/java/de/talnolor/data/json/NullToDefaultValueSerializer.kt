package de.talnolor.data.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Takes a @param [wrappedSerializer] and a @param [defaultValue]. Deserializes with
 * [wrappedSerializer] but returns [defaultValue] if deserialized object would be null.
 */
open class NullToDefaultValueSerializer<T : Any>(
        private val wrappedSerializer: KSerializer<T>,
        private val defaultValue: T
) :
    KSerializer<T> {

    override val descriptor: SerialDescriptor = wrappedSerializer.descriptor

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeSerializableValue(wrappedSerializer, value)
    }

    /**
     * The nullable form of the wrapped serializer accepts a null value, which is then replaced by
     * defaultValue. Serialization never writes null.
     */
    override fun deserialize(decoder: Decoder): T =
        decoder.decodeSerializableValue(wrappedSerializer.nullable) ?: defaultValue
}
