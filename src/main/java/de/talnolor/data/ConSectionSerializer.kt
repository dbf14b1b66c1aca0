/*
 * Picks the ConSection deserializer from the JSON content. An object that has a journey key
 * becomes a JourneyConSection, and any other element becomes a DefaultConSection.
 */
package de.talnolor.data

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object ConSectionSerializer : JsonContentPolymorphicSerializer<ConSection>(ConSection::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ConSection> =
        if (element is JsonObject && element.containsKey("journey"))
            JourneyConSection.serializer() else DefaultConSection.serializer()
}
