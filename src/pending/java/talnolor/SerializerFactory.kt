/*
 * Gives callers one entry point to the built-in kotlinx.serialization serializers. Scalar types
 * are reached through extensions on their companions, fixed-element arrays through no-argument
 * functions, and generic containers through factories that take the serializers for their parts.
 * Since every result is KSerializer<*>, calls nest freely, as in listSerializer(mapSerializer(k,
 * v)).
 */
package talnolor

import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * Each helper returns a serializer typed as KSerializer<*>, so callers lose the element type and
 * must cast.
 */
fun Unit.unitSerializer(): KSerializer<*> = UnitSerializer

/**
 * Companion extensions let callers write Boolean.booleanSerializer() without holding a Boolean;
 * the same pattern repeats for each scalar below.
 */
fun Boolean.Companion.booleanSerializer(): KSerializer<*> = BooleanSerializer

fun Byte.Companion.byteSerializer(): KSerializer<*> = ByteSerializer

fun Char.Companion.charSerializer(): KSerializer<*> = CharSerializer

fun Double.Companion.doubleSerializer(): KSerializer<*> = DoubleSerializer

fun Float.Companion.floatSerializer(): KSerializer<*> = FloatSerializer

fun Int.Companion.intSerializer(): KSerializer<*> = IntSerializer

fun Long.Companion.longSerializer(): KSerializer<*> = LongSerializer

fun Short.Companion.shortSerializer(): KSerializer<*> = ShortSerializer

fun String.Companion.stringSerializer(): KSerializer<*> = StringSerializer

/**
 * kClass is passed so the serializer can create arrays of the element type.
 */
fun arraySerializer(kClass: KClass<*>, elementSerializer: KSerializer<*>): KSerializer<*> = ReferenceArraySerializer(kClass, elementSerializer)

/**
 * These array serializers take no element serializer because each array type fixes its element
 * type.
 */
fun booleanArraySerializer(): KSerializer<*> = BooleanArraySerializer

fun byteArraySerializer(): KSerializer<*> = ByteArraySerializer

fun charArraySerializer(): KSerializer<*> = CharArraySerializer

fun doubleArraySerializer(): KSerializer<*> = DoubleArraySerializer

fun floatArraySerializer(): KSerializer<*> = FloatArraySerializer

fun intArraySerializer(): KSerializer<*> = IntArraySerializer

/**
 * Lists are deserialized as ArrayList.
 */
fun listSerializer(elementSerializer: KSerializer<*>): KSerializer<*> = ArrayListSerializer(elementSerializer)

fun longArraySerializer(): KSerializer<*> = LongArraySerializer

/**
 * Serializes a single Map.Entry from its key and value serializers, unlike mapSerializer, which
 * covers a whole map.
 */
fun mapEntrySerializer(keySerializer: KSerializer<*>, valueSerializer: KSerializer<*>): KSerializer<*> = MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Maps are deserialized as LinkedHashMap, keeping insertion order.
 */
fun mapSerializer(keySerializer: KSerializer<*>, valueSerializer: KSerializer<*>): KSerializer<*> = LinkedHashMapSerializer(keySerializer, valueSerializer)

fun nothingSerializer(): KSerializer<*> = NothingSerializer

/**
 * The parameters are named key and value, but they serialize the first and second components of a
 * Pair.
 */
fun pairSerializer(keySerializer: KSerializer<*>, valueSerializer: KSerializer<*>): KSerializer<*> = PairSerializer(keySerializer, valueSerializer)

/**
 * Sets are deserialized as LinkedHashSet, keeping insertion order.
 */
fun setSerializer(elementSerializer: KSerializer<*>): KSerializer<*> = LinkedHashSetSerializer(elementSerializer)

fun shortArraySerializer(): KSerializer<*> = ShortArraySerializer

/**
 * The three serializers apply, in order, to the first, second and third components of a Triple.
 */
fun tripleSerializer(aSerializer: KSerializer<*>, bSerializer: KSerializer<*>, cSerializer: KSerializer<*>): KSerializer<*> = TripleSerializer(aSerializer, bSerializer, cSerializer)

/**
 * Unsigned arrays have their own serializers, separate from the signed array serializers above.
 */
fun ubyteArraySerializer(): KSerializer<*> = UByteArraySerializer

fun uintArraySerializer(): KSerializer<*> = UIntArraySerializer

fun ulongArraySerializer(): KSerializer<*> = ULongArraySerializer

fun ushortArraySerializer(): KSerializer<*> = UShortArraySerializer

/**
 * A serializer is wrapped only if it is not already nullable, so repeated calls never nest
 * wrappers.
 */
fun KSerializer<*>.makeNullable(): KSerializer<*> = if (!this.descriptor.isNullable) NullableSerializer(this) else this

fun Duration.Companion.durationSerializer(): KSerializer<*> = DurationSerializer

/**
 * Unsigned scalars follow the same companion-extension pattern, as in UInt.uintSerializer().
 */
fun UByte.Companion.ubyteSerializer(): KSerializer<*> = UByteSerializer

fun UInt.Companion.uintSerializer(): KSerializer<*> = UIntSerializer

fun ULong.Companion.ulongSerializer(): KSerializer<*> = ULongSerializer

fun UShort.Companion.ushortSerializer(): KSerializer<*> = UShortSerializer
