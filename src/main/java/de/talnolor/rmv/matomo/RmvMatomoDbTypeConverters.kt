/*
 * Room converters that store a string map as JSON object text and read it back.
 */
package de.talnolor.rmv.matomo

import androidx.room.TypeConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object RmvMatomoDbTypeConverters {

    @TypeConverter
    fun fromQueryParams(params: Map<String, String>) = JsonObject(params.mapValues { (_, value) -> JsonPrimitive(value) }).toString()

    @TypeConverter
    fun toQueryParams(paramsString: String) =
        Json.decodeFromString<JsonObject>(paramsString).mapNotNull { (key, element: JsonElement) ->
            val primitive = (element as? JsonPrimitive)?.takeIf { it.isString }
            val entry = primitive?.let {
                key to primitive.content
            }

            entry
        }.toMap()
}
