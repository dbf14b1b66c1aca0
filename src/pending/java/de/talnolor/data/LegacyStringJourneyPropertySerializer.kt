package de.talnolor.data

import de.talnolor.data.json.NullToDefaultValueSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Serializes a list of string journey properties, using an empty list in place of null.
 */
private class LegacyStringJourneyPropertySerializer : NullToDefaultValueSerializer<List<JourneyProperty<String>>>(
    ListSerializer(JourneyProperty.serializer(String.serializer())),
    emptyList()
)
