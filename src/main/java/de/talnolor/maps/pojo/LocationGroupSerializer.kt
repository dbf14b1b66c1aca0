/*
 * Converts map-configuration JSON to and from LocationGroup and refuses coders that are not JSON.
 * Strings and id-only objects are resolved through the common map. Any other object builds a new
 * group whose layers are decoded by LocationLayerSerializer, so layer references resolve through
 * that serializer's own common map. Encoding leaves out a null url, an empty layer list and a
 * false useGeoFeatureRequest.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Reads a [LocationGroup] from the JSON map configuration. A group given only by its id (an object with just "id", or
 * a plain string) refers to one of the common groups that the configuration loader registers in [common].
 */
object LocationGroupSerializer : KSerializer<LocationGroup> {
    /**
     * Filled outside this object. An id missing from it yields a group with only its id set.
     */
    val common = mutableMapOf<String, LocationGroup>()

    /**
     * Built once and used both to decode and to encode the locationLayer list.
     */
    private val layersSerializer = ListSerializer(LocationLayerSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.maps.pojo.LocationGroup")

    override fun deserialize(decoder: Decoder): LocationGroup {
        val input = decoder as? JsonDecoder ?: throw SerializationException("LocationGroup is read from JSON only")
        // The whole element is read first, so the string form and the object form can be told
        // apart.
        val element = input.decodeJsonElement()
        if (element is JsonPrimitive) {
            val id = element.content
            return common[id] ?: LocationGroup(id = id)
        }
        val json = element as? JsonObject ?: throw SerializationException("LocationGroup expected, got $element")
        val id = json["id"]?.jsonPrimitive?.content ?: throw SerializationException("LocationGroup without id")
        // Returns the shared instance itself, so every id-only reference to it yields the same object.
        if (json.keys == setOf("id")) {
            common[id]?.let { return it }
        }
        // A locationLayer that is missing or is not an array gives an empty list. Layers are
        // decoded through the decoder's own Json instance, so its settings apply. A
        // useGeoFeatureRequest that is missing or not a boolean, such as "yes", reads as false.
        return LocationGroup(
            url = (json["url"] as? JsonPrimitive)?.contentOrNull,
            locationLayer = (json["locationLayer"] as? JsonArray)
                ?.let { input.json.decodeFromJsonElement(layersSerializer, it) }
                ?: emptyList(),
            id = id,
            useGeoFeatureRequest = (json["useGeoFeatureRequest"] as? JsonPrimitive)?.booleanOrNull ?: false,
        )
    }

    override fun serialize(encoder: Encoder, value: LocationGroup) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("LocationGroup is written as JSON only")
        output.encodeJsonElement(buildJsonObject {
            value.url?.let { put("url", it) }
            if (value.locationLayer.isNotEmpty()) {
                // Uses the encoder's Json instance, so layer output follows the same settings as
                // the group.
                put("locationLayer", output.json.encodeToJsonElement(layersSerializer, value.locationLayer))
            }
            put("id", value.id)
            // Only true is written, matching the false default used when decoding.
            if (value.useGeoFeatureRequest) put("useGeoFeatureRequest", true)
        })
    }
}
