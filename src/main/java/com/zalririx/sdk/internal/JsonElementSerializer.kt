/*
 * Base of the SDK's hand-written serializers: each turns its value into a JSON element and back.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * Subclasses only convert between T and a JsonElement; serialize and deserialize connect that to
 * kotlinx, and the descriptor is a class descriptor with no elements that carries only the given
 * name.
 */
internal abstract class JsonElementSerializer<T>(name: String) : KSerializer<T> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(name)

    abstract fun toJson(value: T): JsonElement

    abstract fun fromJson(element: JsonElement): T

    override fun serialize(encoder: Encoder, value: T) {
        // The element-level API exists only on JsonEncoder, so any other format is refused with a
        // SerializationException that names the descriptor.
        val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("${descriptor.serialName} is JSON only")
        jsonEncoder.encodeJsonElement(toJson(value))
    }

    override fun deserialize(decoder: Decoder): T {
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("${descriptor.serialName} is JSON only")
        // The whole element is decoded first and then handed over, so fromJson can look at every
        // field, such as a "type" key, before it builds the value.
        return fromJson(jsonDecoder.decodeJsonElement())
    }
}
