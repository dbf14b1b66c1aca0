/*
 * Lets GeoCoordinate be read from a JSON array as well as from an object: arrays are rewritten
 * into an object before the generated serializer decodes it.
 */
package talnolor

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject

object CoordinateArraySerializer : JsonTransformingSerializer<GeoCoordinate>(GeoCoordinate.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        if (element !is JsonArray) return element

        if (element.size < 2) throw IllegalArgumentException("Array size must be at least 2 to unwrap it".toString())
        return buildJsonObject {
            // The first element becomes longitude and the second latitude, so [8.6, 50.1] yields
            // longitude 8.6 and latitude 50.1; any further elements are ignored.
            put("longitude", element[0])
            put("latitude", element[1])
        }
    }
}
