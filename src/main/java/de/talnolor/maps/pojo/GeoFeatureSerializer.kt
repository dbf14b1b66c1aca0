/*
 * Converts map-configuration JSON to and from GeoFeature and rejects any decoder or encoder that
 * is not JSON. Decoding accepts a plain string or an object. An id-only reference is looked up in
 * the common map when it is read, so entries must be registered before any reference to them is
 * decoded. Encoding writes one object holding the id, provider, type and each set optional.
 */
package de.talnolor.maps.pojo

import de.talnolor.data.GeoFeatureType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Reads a [GeoFeature] from the JSON map configuration, in the form of [LocationLayerSerializer]. A feature given
 * only by its id (an object with just "id", or a plain string) refers to one of the common features that the
 * configuration loader registers in [common].
 */
object GeoFeatureSerializer : KSerializer<GeoFeature> {
    /**
     * Keyed by feature id. Nothing in this object fills it; it is only read while decoding.
     */
    val common = mutableMapOf<String, GeoFeature>()

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.maps.pojo.GeoFeature")

    override fun deserialize(decoder: Decoder): GeoFeature {
        val input = decoder as? JsonDecoder ?: throw SerializationException("GeoFeature is read from JSON only")
        val element = input.decodeJsonElement()
        if (element is JsonPrimitive) {
            val id = element.content
            // An id that is not registered yields a feature with only its id set and all other
            // fields at the class defaults.
            return common[id] ?: GeoFeature(id = id)
        }
        val json = element as? JsonObject ?: throw SerializationException("GeoFeature expected, got $element")
        val id = json["id"]?.jsonPrimitive?.content ?: throw SerializationException("GeoFeature without id")
        // Only an object whose keys are exactly "id" counts as a reference. For example, {"id":
        // "x", "provider": "p"} builds a new feature even when "x" is registered.
        if (json.keys == setOf("id")) {
            common[id]?.let { return it }
        }
        // A primitive locationFilter keeps its text, but an object or array becomes its JSON text.
        // So {"a":1} is stored as the string {"a":1} and later written back as a string. The type
        // must match an enum entry name exactly; an unknown or missing type falls back to
        // SERVICE_AREA.
        return GeoFeature(
            id = id,
            featureId = json.string("featureId"),
            query = json.string("query"),
            provider = json.string("provider") ?: "",
            locationFilter = json["locationFilter"]?.let { if (it is JsonPrimitive) it.contentOrNull else it.toString() },
            type = json.string("type")?.let { name -> GeoFeatureType.entries.firstOrNull { it.name == name } }
                ?: GeoFeatureType.SERVICE_AREA,
        )
    }

    override fun serialize(encoder: Encoder, value: GeoFeature) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("GeoFeature is written as JSON only")
        output.encodeJsonElement(buildJsonObject {
            put("id", value.id)
            value.featureId?.let { put("featureId", it) }
            value.query?.let { put("query", it) }
            // provider is always written, even when empty, while null optionals are left out.
            put("provider", value.provider)
            value.locationFilter?.let { put("locationFilter", it) }
            put("type", value.type.name)
        })
    }

    /**
     * Returns null for a missing key, a JSON null, or an object or array, so a value of the wrong
     * shape reads as absent.
     */
    private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull
}
