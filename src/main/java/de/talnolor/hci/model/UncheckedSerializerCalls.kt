@file:Suppress("UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/*
 * The written-out serializers of this package keep their child serializers in an Array<KSerializer<*>?> and hand
 * an element of it to the decoder/encoder, as the serialization plugin's output does without a type check. These
 * overloads take such an element and make the same unchecked call to the library's own member.
 */

internal fun <T> CompositeDecoder.decodeSerializableElement(
    descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>?, previousValue: T?
): T = decodeSerializableElement(descriptor, index, deserializer as DeserializationStrategy<T>, previousValue)

internal fun <T : Any> CompositeDecoder.decodeNullableSerializableElement(
    descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>?, previousValue: T?
): T? = decodeNullableSerializableElement(descriptor, index, deserializer as DeserializationStrategy<T?>, previousValue)

internal fun <T> CompositeEncoder.encodeSerializableElement(
    descriptor: SerialDescriptor, index: Int, serializer: KSerializer<*>?, value: T
) = encodeSerializableElement(descriptor, index, serializer as SerializationStrategy<T>, value)

internal fun <T : Any> CompositeEncoder.encodeNullableSerializableElement(
    descriptor: SerialDescriptor, index: Int, serializer: KSerializer<*>?, value: T?
) = encodeNullableSerializableElement(descriptor, index, serializer as SerializationStrategy<T>, value)
