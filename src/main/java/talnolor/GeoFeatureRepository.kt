/*
 * Fetches geo features from the HCI service, building a new GeoRequestService for each call from
 * the language string, the HCI version and the RequestFactory pieces. Each method builds its
 * request, sends it through a new HciClient and passes the raw result to the service's parser. Any
 * exception thrown while building, sending or parsing is caught by runCatching and returned as
 * null, so callers get null instead of an error.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.GeoFeatureType
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.MapGeometry
import de.talnolor.hci.model.GeoFeatureDetails
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.LocationFilter
import de.talnolor.utils.AppUtils
import org.json.JSONObject

object GeoFeatureRepository {
    /**
     * Looks up one feature by its id alone; the first GeoFeatureDetails argument is left null.
     */
    suspend fun fetchGeoFeature(context: Context, geoFeatureId: String): MapGeometry? {
        val resources = context.resources
        val language = resources.getString(R.string.haf_config_language_key3)
        val requestService = GeoRequestService(
            version = AppUtils.getHciVersion(),
            language = language,
            authentication = RequestFactory.createAuthentication(),
            configuration = RequestFactory.createConfiguration(),
            client = RequestFactory.createClient(context)
        )
        // If the parser finds no geometry, its result is returned as is, so null can come from the
        // parser as well as from a caught failure.
        return runCatching {
            val request = requestService.createRequest(
                GeoFeatureDetails(null, geoFeatureId),
                HCIServiceMethod.GEO_FEATURE_DETAILS
            )
            val hciResult = HciClient(context).request(request)
            requestService.parser.findMapGeometry(hciResult)
        }.getOrNull()
    }

    suspend fun fetchGeoRectFeatures(
        context: Context,
        locations: List<GeoPoint>,
        name: String?,
        geoAreaType: String,
        locationFilter: String?,
        type: GeoFeatureType
    ): List<*>? {
        val resources = context.resources
        val language = resources.getString(R.string.haf_config_language_key3)
        val requestService = GeoRequestService(
            version = AppUtils.getHciVersion(),
            language = language,
            authentication = RequestFactory.createAuthentication(),
            configuration = RequestFactory.createConfiguration(),
            client = RequestFactory.createClient(context)
        )
        return runCatching {
            // locationFilter is a JSON string. It is parsed into a JSONObject and serialized again
            // before decoding, so malformed JSON throws here and makes the whole call return null.
            // A null filter skips this and sends no filter.
            val deserializedLocationFilter = locationFilter
                ?.let {
                    JSONObject(locationFilter).toString()
                        .let {
                            JsonFormat.decodeFromString<LocationFilter?>(it)
                        }
                }
            // The search area is the bounding rectangle of all given locations.
            val request = requestService.createGeoFeatureRequest(
                bounds = GeoRect.createBoundingRect(locations),
                query = name,
                provider = geoAreaType,
                filter = deserializedLocationFilter,
                type = type
            )
            val hciResult = HciClient(context).request(request)
            // The elements of the returned list are untyped; callers must cast them to the
            // geometry type they expect.
            requestService.parser.collectGeometryLists(hciResult)
        }.getOrNull()
    }

}
