package talnolor

/*
 * Joins: Moshi under the names the app's code uses (readable and obfuscated). Members under obfuscated names
 * (adapter.c(reader), writer.n(name), moshi.f(...), vs6.x(...)) are called by their library names. Nested
 * classes (JsonReader.Options, JsonReader.Token) are not reachable through a typealias: files that use them
 * import com.squareup.moshi.JsonReader itself.
 */

typealias Moshi = com.squareup.moshi.Moshi
typealias gy3 = com.squareup.moshi.Moshi

typealias JsonAdapter<T> = com.squareup.moshi.JsonAdapter<T>
typealias ty2<T> = com.squareup.moshi.JsonAdapter<T>

typealias JsonReader = com.squareup.moshi.JsonReader
typealias v03 = com.squareup.moshi.JsonReader

typealias JsonWriter = com.squareup.moshi.JsonWriter
typealias r13 = com.squareup.moshi.JsonWriter

typealias Types = com.squareup.moshi.Types
typealias zm6 = com.squareup.moshi.Types

typealias Util = com.squareup.moshi.internal.Util
typealias vs6 = com.squareup.moshi.internal.Util

typealias JsonClass = com.squareup.moshi.JsonClass
typealias JsonModel = com.squareup.moshi.JsonClass
typealias yy2 = com.squareup.moshi.JsonClass

typealias Json = com.squareup.moshi.Json
typealias JsonFieldName = com.squareup.moshi.Json
typealias qy2 = com.squareup.moshi.Json

typealias FromJson = com.squareup.moshi.FromJson
typealias FromJsonMarker = com.squareup.moshi.FromJson
typealias w92 = com.squareup.moshi.FromJson

typealias ToJson = com.squareup.moshi.ToJson
typealias ToJsonMarker = com.squareup.moshi.ToJson
typealias lh6 = com.squareup.moshi.ToJson
