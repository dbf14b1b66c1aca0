/*
 * Converts map-configuration JSON to and from LocationLayer and refuses coders that are not JSON.
 * A string, or an object holding only id, is resolved through the common map. Any other object
 * becomes a new layer, read field by field by lenient helpers that treat a value of the wrong type
 * as absent. Encoding writes id, every non-null field and a non-empty poiCategory, the same shape
 * that deserialize reads.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Reads a [LocationLayer] from the JSON map configuration. A layer given only by its id (an object with just
 * "id", or a plain string) refers to one of the common layers that the configuration loader registers in
 * [common].
 */
object LocationLayerSerializer : KSerializer<LocationLayer> {
    /**
     * Maps ids to shared layer instances. It is only read while decoding and is filled elsewhere.
     */
    val common = mutableMapOf<String, LocationLayer>()

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.maps.pojo.LocationLayer")

    override fun deserialize(decoder: Decoder): LocationLayer {
        val input = decoder as? JsonDecoder ?: throw SerializationException("LocationLayer is read from JSON only")
        val element = input.decodeJsonElement()
        if (element is JsonPrimitive) {
            val id = element.content
            // An unknown id gives a layer with only its id set and every other field at its
            // default.
            return common[id] ?: LocationLayer(id = id)
        }
        val json = element as? JsonObject ?: throw SerializationException("LocationLayer expected, got $element")
        val id = json["id"]?.jsonPrimitive?.content ?: throw SerializationException("LocationLayer without id")
        // Returns the shared instance itself, so every id-only reference to it yields the same object.
        if (json.keys == setOf("id")) {
            common[id]?.let { return it }
        }
        // poiCategory keeps only non-null contents, so ["a", null] gives ["a"]. A nested object or
        // array inside the list fails in jsonPrimitive.
        return LocationLayer(
            id = id,
            nameKey = json.string("nameKey"),
            productMask = json.int("productMask"),
            poiCategory = (json["poiCategory"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: emptyList(),
            haitiKey = json.string("haitiKey"),
            minZoomlevel = json.int("minZoomlevel"),
            maxZoomlevel = json.int("maxZoomlevel"),
            name = json.string("name"),
            iconKey = json.string("iconKey"),
            filterAttribute = json.string("filterAttribute"),
        )
    }

    override fun serialize(encoder: Encoder, value: LocationLayer) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("LocationLayer is written as JSON only")
        output.encodeJsonElement(buildJsonObject {
            put("id", value.id)
            value.nameKey?.let { put("nameKey", it) }
            value.productMask?.let { put("productMask", it) }
            // An empty list is left out and reads back as empty, so both forms give equal layers.
            if (value.poiCategory.isNotEmpty()) {
                putJsonArray("poiCategory") { value.poiCategory.forEach { add(JsonPrimitive(it)) } }
            }
            value.haitiKey?.let { put("haitiKey", it) }
            value.minZoomlevel?.let { put("minZoomlevel", it) }
            value.maxZoomlevel?.let { put("maxZoomlevel", it) }
            value.name?.let { put("name", it) }
            value.iconKey?.let { put("iconKey", it) }
            value.filterAttribute?.let { put("filterAttribute", it) }
        })
    }

    /**
     * Returns null for a missing key, a JSON null, or an object or array.
     */
    private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

    /**
     * intOrNull parses the primitive's content, so both 7 and "7" give 7, while 7.5 or a number
     * outside the Int range gives null.
     */
    private fun JsonObject.int(key: String): Int? = (get(key) as? JsonPrimitive)?.intOrNull
}
