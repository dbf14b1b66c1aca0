package talnolor

import kotlinx.serialization.builtins.nullable as libraryNullable

/*
 * Joins (kotlinx.serialization, continued): makeNullable (LibraryJoinsSerialization.kt) for a serializer that
 * written-out serializers take untyped from their table of child serializers (KSerializer<Any?>, KSerializer<*>).
 */

@Suppress("UNCHECKED_CAST")
@JvmName("makeNullableUntyped")
fun makeNullable(serializer: KSerializer<*>): KSerializer<Any?> = (serializer as KSerializer<Any>).libraryNullable
