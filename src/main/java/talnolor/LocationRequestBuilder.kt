/*
 * Builds HCI request frames for three kinds of location lookup: a stop search around a ring or
 * inside a rectangle, details for one or many locations, and POI searches split by filter. The
 * static createGeoParams builds the shared geo part. createLocationRequest and createPoiRequests
 * then add stop/POI flags, a result cap and location filters. Detail requests go through the
 * inherited createRequest, while geo requests are wrapped directly in an HciServiceRequestFrame
 * with the default info. POI filters come from app string resources, which are read through the
 * stored application context.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.app.SimpleConfig
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.hci.model.GeoRing
import de.talnolor.hci.model.HCIGeoRect
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciFilterMode
import de.talnolor.hci.model.HciLocationFilterType
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.LocDetailsRequest
import de.talnolor.hci.model.LocGeoPosRequest
import de.talnolor.hci.model.Location2
import de.talnolor.hci.model.LocationFilter
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The first five constructor arguments go straight to LocationCreationHelper. Of the Android
 * context, only its application context is kept.
 */
abstract class LocationRequestBuilder(
    accessId: String?,
    query: String?,
    authentication: HciInterfaceAuthentication?,
    configuration: HciInterfaceConfiguration?,
    client: HciInterfaceClient?,
    context: Context,
    packageName: String
) : LocationCreationHelper(accessId, query, authentication, configuration, client) {

    val locationMapper = HciLocationMapper()

    /**
     * Used only by createPoiRequests to look up filter definitions in string resources.
     */
    private val appContext: Context = context.applicationContext

    companion object {

        /**
         * Builds the geo part of a request without any flags or filters. The request date and time
         * are both derived from param.date.
         */
        @JvmStatic
        fun createGeoParams(
            ring: GeoRing?,
            rect: HCIGeoRect?,
            param: TalnolorLocationRequestParams
        ): LocGeoPosRequest {
            val geoParams = LocGeoPosRequest()
            // If both ring and rect are given, the ring wins; the public callers reject that
            // combination before getting here.
            if (ring != null) {
                // a ring without radius only contributes its center
                if (ring.radius == -1)
                    geoParams.centerCrd = ring.center
                else
                    geoParams.ring = ring
            } else if (rect != null) {
                geoParams.rect = rect
            }
            val startTime = param.date
            // When param.date is null, both date and time stay unset.
            if (startTime != null) {
                geoParams.date = HciConverters.toHciDateString(startTime)
                geoParams.time = HciUtils.formatTime(startTime, true)
            }
            // A negative zoom leaves the field at its default, so zoom -1 sends nothing, while
            // zoom 0 is sent.
            if (param.zoom >= 0)
                geoParams.zoom = param.zoom
            return geoParams
        }

        @JvmStatic
        fun createLocationRequest(
            ring: GeoRing?,
            rect: HCIGeoRect?,
            param: TalnolorLocationRequestParams
        ): HciServiceRequestFrame {

            // Exactly one geo reference is required: both null or both set throws before any work
            // is done.
            if (ring == null && rect == null || ring != null && rect != null)
                throw IllegalArgumentException("illegal combination of geo-references")

            val geoParams = createGeoParams(ring, rect, param)

            // The filter list is copied so that new entries can be appended to a mutable list
            // before it is assigned back.
            val locationFilter = ArrayList(geoParams.locFltrL)
            // A mask of 0 means no product restriction; a mask of 5 becomes one PROD include
            // filter with value "5".
            if (param.productMask != 0) {
                locationFilter.add(LocationFilter(
                    HciLocationFilterType.PROD,
                    HciFilterMode.INC,
                    param.productMask.toString(),
                    2
                ))
            }
            // The attribute list may be null, in which case no filter is added; each entry
            // otherwise becomes its own ATTRL include filter.
            param.stationAttributeFilter?.forEach {
                locationFilter.add(LocationFilter(
                    HciLocationFilterType.ATTRL,
                    HciFilterMode.INC,
                    it,
                    2
                ))
            }
            // Meta filters carry no mode, unlike the product and attribute filters above.
            param.stationMetaFilter.forEach {
                locationFilter.add(LocationFilter(HciLocationFilterType.META, null, it, 6))
            }
            geoParams.locFltrL = locationFilter

            // A non-positive maxLocations keeps the request's default cap.
            if (param.maxLocations > 0) {
                geoParams.maxLoc = param.maxLocations
            }
            // This request asks for stops only; createPoiRequests sets the opposite flags.
            geoParams.stops = true
            geoParams.pois = false

            return HciServiceRequestFrame(
                geoParams,
                HCIServiceMethod.LOC_GEO_POS,
                LocationCreationHelper.createDefaultInfo()
            )
        }
    }

    /**
     * The tariff list flag is true unless the LOCATIONINFO_TARIFF_LIST_MODE config value is
     * exactly "OFF", so a missing value also turns it on. maxJourneys is written to maxLocations
     * only when it is non-null.
     */
    fun createLocationDetailsRequest(location: Location, maxJourneys: Int?): HCIRequest {
        val location2 = listOf(HciLocationConverter.toHciLocation(location))

        val detailsParams = LocDetailsRequest(
            location2,
            false,
            false,
            "OFF" != SimpleConfig.getCurrent().getString("LOCATIONINFO_TARIFF_LIST_MODE")
        )
        maxJourneys?.let {
            detailsParams.maxLocations = it
        }

        return createRequest(detailsParams, HCIServiceMethod.LOC_DETAILS)
    }

    /**
     * Each map key becomes the locationKey of the matching entry. Entries with a null location, an
     * empty key or an empty remote id are skipped, and the method throws if no entry is left.
     */
    fun createLocationsDetailsRequest(locations: Map<String, Location?>): HCIRequest {
        val locationDetailsRequest = ArrayList<Location2>()
        for (entry in locations.entries) {
            val key = entry.key
            val location = entry.value
            var hciLocation: Location2? = null
            if (location != null && !TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(location.getRemoteId())
            ) {
                hciLocation = Location2()
                hciLocation.locationKey = key
                hciLocation.remoteId = location.getRemoteId()
            }
            hciLocation?.let {
                locationDetailsRequest.add(it)
            }
        }
        if (locationDetailsRequest.isEmpty()) {
            throw IllegalArgumentException("no locations given")
        }
        val detailsParams = LocDetailsRequest(locationDetailsRequest, true, true, false)
        return createRequest(detailsParams, HCIServiceMethod.LOC_DETAILS)
    }

    /**
     * Returns one request per META filter plus, when needed, one request that combines all other
     * filters. The list is never empty.
     */
    fun createPoiRequests(
        ring: GeoRing?,
        rect: HCIGeoRect?,
        param: TalnolorLocationRequestParams
    ): ArrayList<HciServiceRequestFrame> {

        if (ring == null && rect == null || ring != null && rect != null)
            throw IllegalArgumentException("illegal combination of geo-references")

        val requests = ArrayList<HciServiceRequestFrame>()

        val metaFilters = ArrayList<LocationFilter>()
        val attributeFilters = ArrayList<LocationFilter>()
        // Each category is looked up as the string resource haf_map_server_filter_<category>. If
        // that resource is missing, the category itself becomes an ATTRP filter.
        for (category in param.poiCategories) {
            TalnolorTextUtils.getResourceStringByName(
                appContext,
                "haf_map_server_filter_$category",
                null
            )?.let {
                try {
                    // The string is first parsed by JSONObject, so text that is not a JSON object
                    // throws here and the category is dropped.
                    val filter = Json.decodeFromString<LocationFilter>(JSONObject(it).toString())
                    // Every META filter gets its own request below; all other filter types are
                    // sent together in one request.
                    if (filter.type == HciLocationFilterType.META)
                        metaFilters.add(filter)
                    else
                        attributeFilters.add(filter)
                } catch (e: Exception) {
                    // ignore invalid filter
                }
            } ?: run {
                val attrFilter =
                    LocationFilter(HciLocationFilterType.ATTRP, null, null, 14)
                attrFilter.mode = HciFilterMode.INC
                attrFilter.value = category
                attributeFilters.add(attrFilter)
            }
        }

        // Fresh geo params are built on each pass because the object is changed in place. Two META
        // categories therefore give two separate requests.
        for (metaFilter in metaFilters) {
            val geoParams = createGeoParams(ring, rect, param)
            geoParams.stops = false
            geoParams.pois = true
            if (param.maxLocations > 0) {
                geoParams.maxLoc = param.maxLocations
            }
            // Each poiAttributeFilter entry is added to every request as an ATTRL include filter.
            param.poiAttributeFilter.forEach {
                geoParams.locFltrL = geoParams.locFltrL + LocationFilter(
                    HciLocationFilterType.ATTRL,
                    HciFilterMode.INC,
                    it,
                    2
                )
            }
            val locationFilters = ArrayList(geoParams.locFltrL)
            locationFilters.add(metaFilter)
            geoParams.locFltrL = locationFilters

            requests.add(
                HciServiceRequestFrame(
                    geoParams,
                    HCIServiceMethod.LOC_GEO_POS,
                    LocationCreationHelper.createDefaultInfo()
                )
            )
        }

        // no meta filters or remaining attribute filters
        if (metaFilters.size == 0 || attributeFilters.size > 0) {
            // Runs when there are no META filters or at least one other filter. Empty categories
            // give one request with only the POI attribute filters. Two META and one ATTRP give
            // three requests in total.
            val geoParams = createGeoParams(ring, rect, param)
            geoParams.stops = false
            geoParams.pois = true
            if (param.maxLocations > 0) {
                geoParams.maxLoc = param.maxLocations
            }
            param.poiAttributeFilter.forEach {
                geoParams.locFltrL = geoParams.locFltrL + LocationFilter(
                    HciLocationFilterType.ATTRL,
                    HciFilterMode.INC,
                    it,
                    2
                )
            }
            val locationFilters = ArrayList(geoParams.locFltrL)
            locationFilters.addAll(attributeFilters)
            geoParams.locFltrL = locationFilters

            requests.add(
                HciServiceRequestFrame(
                    geoParams,
                    HCIServiceMethod.LOC_GEO_POS,
                    LocationCreationHelper.createDefaultInfo()
                )
            )
        }

        return requests
    }

}
