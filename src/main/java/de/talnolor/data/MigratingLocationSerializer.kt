/*
 * Reads a Location from JSON that is either a plain value holding an encoded location or a
 * structured element for the generated serializer, and always writes through the generated
 * serializer.
 */
package de.talnolor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

class MigratingLocationSerializer : KSerializer<Location> {

    override val descriptor = Location.serializer().descriptor

    override fun deserialize(decoder: Decoder): Location {
        // The cast fails for decoders of other formats, so this serializer works only with kotlinx
        // JSON.
        decoder as JsonDecoder
        // A plain value is parsed as an encoded location
        val jsonElement = decoder.decodeJsonElement()
        // A primitive such as a string is parsed by Location.deserialize, and a null result sends
        // that same primitive to the generated serializer.
        return when (jsonElement) {
            is JsonPrimitive -> Location.deserialize(jsonElement.content)
            else -> null
        } ?: decoder.json.decodeFromJsonElement(Location.serializer(), jsonElement)
    }

    override fun serialize(encoder: Encoder, value: Location) = encoder.encodeSerializableValue(Location.serializer(), value)
}
