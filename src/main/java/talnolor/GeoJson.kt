/*
 * Turns GeoJSON read through kotlinx.serialization's Json format into a small class tree.
 * GeoJsonSerializer takes the JSON element, dispatches on its "type" member, and builds features,
 * feature collections or geometries, recursing into nested members. It only reads and never
 * writes. Any shape it does not expect raises ResponseParseException, so a caller gets either a
 * complete tree or an exception.
 */
package talnolor

import de.talnolor.data.GeoPoint
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/**
 * A GeoJSON object (RFC 7946) as the tile map draws it: a feature, a feature collection or a geometry. Positions are
 * read as [GeoPoint]s from GeoJSON's `[longitude, latitude]` arrays.
 */
sealed class GeoJson {
    companion object {
        /**
         * Lets callers write GeoJson.serializer() as with a generated serializer; it returns the
         * single hand-written strategy.
         */
        fun serializer(): DeserializationStrategy<GeoJson> = GeoJsonSerializer
    }
}

/** The geometries of GeoJSON, each kind a [Geometry2]. */
sealed class GeometryBase : GeoJson()

/**
 * geometry is null when the feature's geometry member is missing or is JSON null.
 */
class Feature2(val geometry: Geometry2?) : GeoJson()

/**
 * Every member of features must parse to a Feature2; a bare geometry in the list is refused.
 */
class FeatureCollection(val features: List<Feature2>) : GeoJson()

class GeoJsonPoint(val coordinates: GeoPoint) : Geometry2()

class MultiPoint(val coordinates: List<GeoPoint>) : Geometry2()

class LineString(val coordinates: List<GeoPoint>) : Geometry2()

/** The first ring is the outline, further rings are holes. */
class Polygon(val coordinates: List<List<GeoPoint>>) : Geometry2()

class MultiPolygon(val coordinates: List<List<List<GeoPoint>>>) : Geometry2()

class GeometryCollection(val geometries: List<Geometry2>) : Geometry2()

/**
 * Reads [GeoJson] by its "type" member; an object of an unknown type or with malformed coordinates is
 * refused with a [ResponseParseException].
 */
object GeoJsonSerializer : DeserializationStrategy<GeoJson> {
    /**
     * Only a name is given and no elements, because deserialize reads the whole JSON tree instead
     * of decoding members one by one.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.haconmap.api.geojson.GeoJson")

    override fun deserialize(decoder: Decoder): GeoJson {
        // The tree is taken as a JsonElement, so only a JsonDecoder can be used.
        val input = decoder as? JsonDecoder ?: throw ResponseParseException("GeoJSON is read from JSON only")
        return parse(input.decodeJsonElement())
    }

    /**
     * Public so that an element that is already parsed can be read directly. Example:
     * {"type":"LineString","coordinates":[[8,50],[9,51]]} is neither a feature nor a collection,
     * so it goes on to parseGeometry.
     */
    fun parse(element: JsonElement): GeoJson {
        val json = element as? JsonObject ?: throw ResponseParseException("GeoJSON object expected")
        // A missing type reaches parseGeometry as null and is reported there as an unknown type.
        return when (val type = (json["type"] as? JsonPrimitive)?.content) {
            "Feature" -> Feature2(json["geometry"]?.takeIf { it !is JsonNull }?.let { parseGeometry(it) })
            "FeatureCollection" -> FeatureCollection(array(json["features"]).map { parse(it) as? Feature2 ?: throw ResponseParseException("Feature expected") })
            else -> parseGeometry(json, type)
        }
    }

    /**
     * Used for nested geometries, which must themselves be objects that carry their own type.
     */
    private fun parseGeometry(element: JsonElement): Geometry2 {
        val json = element as? JsonObject ?: throw ResponseParseException("GeoJSON geometry expected")
        return parseGeometry(json, (json["type"] as? JsonPrimitive)?.content)
    }

    private fun parseGeometry(json: JsonObject, type: String?): Geometry2 {
        // Read before the type is checked; GeometryCollection ignores it and reads geometries
        // instead.
        val coordinates = json["coordinates"]
        // The nesting depth follows the kind: a Point is one position, a LineString a list of
        // positions, a Polygon a list of rings, and a MultiPolygon a list of polygons.
        return when (type) {
            "Point" -> GeoJsonPoint(position(coordinates))
            "MultiPoint" -> MultiPoint(positions(coordinates))
            "LineString" -> LineString(positions(coordinates))
            "MultiLineString" -> MultiLineString(array(coordinates).map { positions(it) })
            "Polygon" -> Polygon(array(coordinates).map { positions(it) })
            "MultiPolygon" -> MultiPolygon(array(coordinates).map { polygon -> array(polygon).map { positions(it) } })
            "GeometryCollection" -> GeometryCollection(array(json["geometries"]).map { parseGeometry(it) })
            else -> throw ResponseParseException("Unknown GeoJSON type $type")
        }
    }

    /**
     * A missing member arrives as null and is refused here too, so an absent array fails rather
     * than giving an empty geometry.
     */
    private fun array(element: JsonElement?): JsonArray =
        element as? JsonArray ?: throw ResponseParseException("GeoJSON array expected")

    private fun positions(element: JsonElement?): List<GeoPoint> = array(element).map { position(it) }

    private fun position(element: JsonElement?): GeoPoint {
        val values = array(element)
        // Only the first two values are read; a third value such as an altitude is ignored.
        val longitude = (values.getOrNull(0) as? JsonPrimitive)?.doubleOrNull
        val latitude = (values.getOrNull(1) as? JsonPrimitive)?.doubleOrNull
        if (longitude == null || latitude == null) throw ResponseParseException("GeoJSON position expected")
        // The pair goes to GeoPoint in latitude, longitude order, the reverse of GeoJSON's, so
        // [8.6, 50.1] becomes latitude 50.1 and longitude 8.6.
        return GeoPoint(latitude, longitude)
    }
}
