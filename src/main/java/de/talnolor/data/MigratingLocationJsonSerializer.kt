/*
 * Reads a Location from JSON. It first tries an encoded string in an object's "data" field and
 * otherwise falls back to the generated Location serializer. Writing always delegates to the
 * generated serializer.
 */
package de.talnolor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class MigratingLocationJsonSerializer : KSerializer<Location> {

    override val descriptor = Location.serializer().descriptor

    override fun deserialize(decoder: Decoder): Location {
        // A `data` field may hold an encoded location.
        decoder as JsonDecoder
        val jsonElement = decoder.decodeJsonElement()
        // Any of these cases sends the whole element, including the data field, to the generated
        // serializer: the element is not an object, it has no data field, or Location.deserialize
        // returns null.
        return when (jsonElement) {
            is JsonObject -> {
                jsonElement["data"]
                    ?.jsonPrimitive
                    ?.content
                    ?.let { location ->
                        // The "data" field does not need to encode a location.
                        Location.deserialize(location)
                    }
            }
            else -> null
        } ?: decoder.json.decodeFromJsonElement(Location.serializer(), jsonElement)
    }

    override fun serialize(encoder: Encoder, value: Location) = encoder.encodeSerializableValue(Location.serializer(), value)
}
