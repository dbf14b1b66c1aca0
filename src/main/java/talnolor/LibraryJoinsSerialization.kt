@file:OptIn(InternalSerializationApi::class)

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.nullable as libraryNullable
import kotlinx.serialization.json.jsonObject as libraryJsonObject

/*
 * Joins: kotlinx.serialization under the names the app's code uses.
 *
 * The public API is the library's own (typealiases below). The library's @PublishedApi internal classes
 * (StringSerializer, IntSerializer, PluginGeneratedSerialDescriptor, PrimitiveSerialDescriptor,
 * UnknownFieldException) are named by the files that use them, under @file:Suppress("INVISIBLE_MEMBER",
 * "INVISIBLE_REFERENCE"). The app's own serializers in their form (talnolor/ArrayListSerializer.kt,
 * BooleanSerializer.kt, ...) are in this package, and so is ListLikeDescriptor, whose library class is
 * sealed and cannot be extended here.
 */

typealias KSerializer<T> = kotlinx.serialization.KSerializer<T>

typealias Encoder = kotlinx.serialization.encoding.Encoder
typealias SerializationEncoder = kotlinx.serialization.encoding.Encoder

typealias Decoder = kotlinx.serialization.encoding.Decoder

typealias CompositeDecoder = kotlinx.serialization.encoding.CompositeDecoder

typealias CompositeEncoder = kotlinx.serialization.encoding.CompositeEncoder

typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
typealias Descriptor = kotlinx.serialization.descriptors.SerialDescriptor

typealias Serializable = kotlinx.serialization.Serializable
typealias Serializable2 = kotlinx.serialization.Serializable

internal typealias EnumSerialDescriptor = GeneratedSerialDescriptor

/** kotlinx.serialization.builtins.nullable */
val <T : Any> KSerializer<T>.nullable: KSerializer<T?>
    get() = libraryNullable

/** kotlinx.serialization.builtins.nullable, called as a function */
fun <T : Any> makeNullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.libraryNullable

/** kotlinx.serialization.internal.throwMissingFieldException */
fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: SerialDescriptor) =
    kotlinx.serialization.internal.throwMissingFieldException(seen, goldenMask, descriptor)

/** kotlinx.serialization.internal.throwArrayMissingFieldException */
fun throwArrayMissingFieldException(seenArray: IntArray, goldenMaskArray: IntArray, descriptor: SerialDescriptor) =
    kotlinx.serialization.internal.throwArrayMissingFieldException(seenArray, goldenMaskArray, descriptor)

/** kotlinx.serialization.internal.throwMissingFieldException, under the name some callers use */
fun reportMissingFields(seen: Int, goldenMask: Int, descriptor: SerialDescriptor) =
    throwMissingFieldException(seen, goldenMask, descriptor)

/** kotlinx.serialization.internal.createAnnotatedEnumSerializer: its copy here is EnumSerialDescriptors */
@Suppress("UNCHECKED_CAST")
fun <T : Enum<T>> createAnnotatedEnumSerializer(
    serialName: String,
    values: Array<T>,
    names: Array<out String?>,
    entryAnnotations: Array<Array<Annotation>?>,
    classAnnotations: Array<Annotation>?,
): KSerializer<T> =
    EnumSerialDescriptors.createEnumDescriptor(serialName, values, arrayOf(*names), entryAnnotations, classAnnotations) as KSerializer<T>

/** the same, under the name some callers import */
fun <T : Enum<T>> createEnumDescriptor(
    serialName: String,
    values: Array<T>,
    names: Array<out String?>,
    entryAnnotations: Array<Array<Annotation>?>,
    classAnnotations: Array<Annotation>?,
): KSerializer<T> = createAnnotatedEnumSerializer(serialName, values, names, entryAnnotations, classAnnotations)

/** kotlinx.serialization.builtins.nullable, called as an extension function */
@JvmName("makeNullableExtension")
fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> = libraryNullable

typealias JsonDecoder = kotlinx.serialization.json.JsonDecoder
typealias JsonEncoder = kotlinx.serialization.json.JsonEncoder
typealias JsonObject = kotlinx.serialization.json.JsonObject

/** kotlinx.serialization.json.jsonObject */
val kotlinx.serialization.json.JsonElement.jsonObject: JsonObject
    get() = libraryJsonObject

typealias TypeDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
typealias CollectionDescriptor = ListLikeDescriptor

/** The error a (de)serializer throws on malformed input: kotlinx.serialization.SerializationException */
typealias ResponseParseException = kotlinx.serialization.SerializationException

// Readable names used in this package without an import
typealias DeserializationStrategy<T> = kotlinx.serialization.DeserializationStrategy<T>
typealias SerializersModule = kotlinx.serialization.modules.SerializersModule
typealias SerialKind = kotlinx.serialization.descriptors.SerialKind
typealias PolymorphicKind = kotlinx.serialization.descriptors.PolymorphicKind

/** kotlinx.serialization.json.JsonPrimitive under the name the ticketing pages' script arguments use */
typealias JsonValue = kotlinx.serialization.json.JsonPrimitive

/** A JSON string value ([kotlinx.serialization.json.JsonPrimitive] of a string; null gives JSON null). */
fun jsonValueOf(value: String?): JsonValue = kotlinx.serialization.json.JsonPrimitive(value)
