package de.talnolor.data

import de.talnolor.data.json.NullToDefaultValueSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Serializes a list of string journey properties, using an empty list in place of null.
 */
internal class LegacyStringJourneyPropertySerializer : NullToDefaultValueSerializer<List<JourneyProperty<String>>>(
    ListSerializer(de.talnolor.data.json.reflectiveSerializer<JourneyProperty<String>>()),
    emptyList()
)
