package talnolor

/*
 * Joins: Moshi under the names the app's code uses. Nested classes (JsonReader.Options, JsonReader.Token) are not
 * reachable through a typealias: files that use them import com.squareup.moshi.JsonReader itself.
 */

typealias Moshi = com.squareup.moshi.Moshi

typealias JsonAdapter<T> = com.squareup.moshi.JsonAdapter<T>

typealias JsonReader = com.squareup.moshi.JsonReader

typealias JsonWriter = com.squareup.moshi.JsonWriter

typealias Types = com.squareup.moshi.Types

typealias Util = com.squareup.moshi.internal.Util

typealias JsonClass = com.squareup.moshi.JsonClass
typealias JsonModel = com.squareup.moshi.JsonClass

typealias Json = com.squareup.moshi.Json
typealias JsonFieldName = com.squareup.moshi.Json

typealias FromJson = com.squareup.moshi.FromJson
typealias FromJsonMarker = com.squareup.moshi.FromJson

typealias ToJson = com.squareup.moshi.ToJson
typealias ToJsonMarker = com.squareup.moshi.ToJson
