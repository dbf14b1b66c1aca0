/*
 * Chooses the concrete ConSection class by looking at the raw JSON before decoding it.
 */
package de.talnolor.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object ConSectionSerializer : JsonContentPolymorphicSerializer<ConSection>(ConSection::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ConSection> {
        // A JSON object with a "journey" key decodes as JourneyConSection; anything else,
        // including a non-object element, goes to GisConSection.
        return if (element is JsonObject && "journey" in element)
            JourneyConSection.serializer()
        else
            GisConSection.serializer()
    }
}
