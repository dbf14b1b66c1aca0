/*
 * Coordinates in GeoJSON order: [longitude, latitude].
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.Coordinates
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal object CoordinatesSerializer : JsonElementSerializer<Coordinates>("com.zalririx.sdk.Coordinates") {
    override fun toJson(value: Coordinates): JsonElement =
        JsonArray(listOf(JsonPrimitive(value.longitude), JsonPrimitive(value.latitude)))

    /**
     * Index 0 is longitude and index 1 is latitude, e.g. [13.4, 52.5] gives latitude 52.5 and
     * longitude 13.4. Entries past the second are ignored, and an array shorter than two throws
     * IndexOutOfBoundsException.
     */
    override fun fromJson(element: JsonElement): Coordinates {
        val values = element.jsonArray
        return Coordinates(latitude = values[1].jsonPrimitive.double, longitude = values[0].jsonPrimitive.double)
    }
}
