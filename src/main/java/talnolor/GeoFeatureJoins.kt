package talnolor

import de.talnolor.data.GeoFeatureType
import de.talnolor.data.GeoPoint
import de.talnolor.data.MapGeometry
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.GeoFeature2
import de.talnolor.hci.model.HCIGeoData
import de.talnolor.hci.model.HCIGeoFeatureType
import de.talnolor.hci.model.HCIMessage
import de.talnolor.hci.model.HciCommon
import org.json.JSONObject

/*
 * Joins for the geo feature requests (GeoRequestService, JourneyMapParser, HciLocationRepository's geo feature
 * search), which use other names: each name stands here for the app's field or
 * function. Nothing here holds data of its own.
 */

// GeoFeature2 (HCIGeoFeature)
val GeoFeature2.featureIndices: List<Int> get() = geoDataXL
val GeoFeature2.iconIndex: Int? get() = icoX
val GeoFeature2.messages: List<HCIMessage> get() = msgL
val GeoFeature2.coords: List<Coord> get() = points
val GeoFeature2.name: String? get() = title

/** The height of a point (z); a point without one gives Location's "no altitude" (its default, 99999999). */
val Coord.altitude: Int get() = z ?: 99999999

/** The common geometry list (geoDataL), which a feature's geoDataXL points into. */
val HciCommon.geoDataList: List<HCIGeoData> get() = geoDataL

/**
 * A map geometry under the parameter names JourneyMapParser passes: the GeoJSON as [geoPoints], the web page of the
 * feature as [description] (the geometry's url) and the icon name as [icon] (the style's fallback icon, MapGeometry's
 * snippet).
 */
fun MapGeometry(id: String, geoPoints: JSONObject, title: String?, description: String?, icon: String?): MapGeometry =
    MapGeometry(id, geoPoints, title, description, icon)

/** GeoRequestService creates its parser with `JourneyMapParser()`; the parser is an object. */
operator fun JourneyMapParser.invoke(): JourneyMapParser = this

/** HciLocationRepository reads the geo feature answer's parser by this name ([GeoRequestService.parser]). */
val GeoRequestService.geoFeatureParser: JourneyMapParser get() = parser

/** A single filter as the request's filter list; no filter gives an empty list. */
fun <T : Any> wrapInList(item: T?): List<T> = listOfNotNull(item)

/**
 * The server's feature type of a map feature type (HciUtils.toHciGeoFeatureType); a type that has none gives null,
 * as GeoRequestService expects ("stays null when ... the type has no matching feature type").
 */
fun GeoFeatureType.toHciGeoFeatureType(): HCIGeoFeatureType? =
    try {
        HciUtils.toHciGeoFeatureType(this)
    } catch (e: UnsupportedOperationException) {
        null
    }

/** A point as the server's coordinate, in the extension form GeoRequestService calls (HciConverters.toHciPoint). */
fun GeoPoint.toHciPoint(): Coord = HciConverters.toHciPoint(this)
