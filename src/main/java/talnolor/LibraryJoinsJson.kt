package talnolor

/*
 * Joins: kotlinx.serialization and its JSON format under more names the app's code uses (see LibraryJoinsSerialization.kt).
 */

/** kotlinx.serialization.json.Json (also joined as JsonFormat): `JsonCodec.encodeToString(...)` is its Default's */
typealias JsonCodec = kotlinx.serialization.json.Json

/** kotlinx.serialization.KSerializer under the name the set serializers and the type mapper take it by */
typealias ValueSerializer<T> = kotlinx.serialization.KSerializer<T>
