/*
 * Turns TalnolorLocationRequestParams into HCI location requests, sends them through a
 * NetworkChecker and returns the parsed Location lists wrapped in Result. search first checks that
 * the device is online, then runs singleSearch for each parameter set in turn. singleSearch picks
 * one request shape: a geo feature query by bounding box, an x-mode search, a location match, a
 * plain location search, or a ring or bounding-box query for POIs and stations. Network calls run
 * on Dispatchers.IO, and their failures become Result failures unless ExceptionFilter marks them
 * as not catchable, in which case they are rethrown.
 */
package de.talnolor.data.request.location

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.SimpleConfig
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import de.talnolor.data.request.RequestError
import de.talnolor.hci.model.FilterOperator
import de.talnolor.hci.model.GeoRing
import de.talnolor.hci.model.GeoSelection
import de.talnolor.hci.model.HCIGeoRect
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciServiceRequestFrame as HCIServiceRequest
import de.talnolor.hci.model.HCIServiceRequestGeoFeatureGeoPos
import de.talnolor.hci.model.HciLocationFilterType
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.LocInput
import de.talnolor.hci.model.LocMatchDataSource
import de.talnolor.hci.model.LocMatchRequest
import de.talnolor.hci.model.LocSearchRequest
import de.talnolor.hci.model.LocationFilter
import de.talnolor.hci.model.MatchField
import de.talnolor.hci.model.PoolSubType
import de.talnolor.utils.AppUtils
import de.talnolor.utils.toFailure
import talnolor.ExceptionFilter
import talnolor.GeoRequestService
import talnolor.HciCache
import talnolor.HciConverters
import talnolor.LocationMapper
import talnolor.NetworkChecker
import talnolor.RequestFactory
import talnolor.createLocationHandler
import talnolor.createLocationRequest
import talnolor.createRequest
import talnolor.geoFeatureParser
import talnolor.locationParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HciLocationRepository(val context: Context) : LocationRepository {
    /**
     * One client serves every request, the online check in state and the cache mode set through
     * setCacheMode.
     */
    private val client = NetworkChecker(context)

    /**
     * Builds its own GeoRequestService for each call and converts the bounding box corners with
     * HciConverters before asking for geo features inside that rectangle.
     */
    private suspend fun geoFeatureSearch(params: TalnolorLocationRequestParams): Result<List<Location>> {
        val res = context.resources
        val requestService = GeoRequestService(
            AppUtils.getHciVersion(),
            res.getString(R.string.haf_config_language_key3),
            RequestFactory.createAuthentication(),
            RequestFactory.createConfiguration(),
            RequestFactory.createClient(context)
        )

        val requestGeoFeature = HCIServiceRequestGeoFeatureGeoPos().apply {
            geoSelect = GeoSelection().apply {
                rect = GeoRect(params.boundingBoxLL, params.boundingBoxUR).let {
                    HCIGeoRect(HciConverters.toHciPoint(it.lowerLeft), HciConverters.toHciPoint(it.upperRight))
                }
            }

            // A zero or negative maxLocations leaves maxResults at the request's default.
            if (params.maxLocations > 0) {
                maxResults = params.maxLocations
            }
        }
        val requestGeoFeatureHci = requestService.createRequest(requestGeoFeature, HCIServiceMethod.GEO_FEATURE_GEO_POS)

        return withContext(Dispatchers.IO) {
            // runCatching covers both the network call and the parsing, so a parse error is also
            // returned as a failure after its stack trace is printed.
            runCatching {
                requestService.geoFeatureParser.toLocations(client.request(requestGeoFeatureHci))
            }.onFailure {
                // rethrow exceptions that must not be swallowed
                if (!ExceptionFilter.isCatchable(it)) throw it
                it.printStackTrace()
            }
        }
    }

    /**
     * The branches are checked in a fixed order: the geo feature flag wins over everything, then a
     * non-null xModeObjectQuery, then locatingType 0 without a region, and everything else goes to
     * the ring or bounding-box branch.
     */
    private suspend fun singleSearch(params: TalnolorLocationRequestParams): Result<List<Location>> {
        if (params.isUseGeoFeatureRequest)
            return geoFeatureSearch(params)

        val requestFactory = RequestFactory.createLocationHandler(context)
        val requestHci: HCIRequest
        // Starts from the params flag but is forced to false in the match and search branch, and
        // the final value is handed to the location parser.
        var useMastData = params.isUseMasts

        if (params.xModeObjectQuery != null) {
            // x-mode search
            val search = LocSearchRequest().apply {
                this.suppressPois = true
                this.suppressStops = false
                this.query = params.xModeObjectQuery
                this.locFltrL = listOf(LocationFilter(HciLocationFilterType.META).apply {
                    this.value = params.xModeQueryType.toString()
                })
            }
            // The !! throws outside runCatching, so a null request ends the call with an exception
            // instead of a failed Result.
            requestHci = requestFactory.createRequest(search, HCIServiceMethod.LOC_SEARCH)!!
        } else if (params.locatingType == 0 && !params.isUseRegion) {
            // MatchRequests

            useMastData = false

            if (params.location != null) {
                // LOC_MATCH
                requireNotNull(params.location) { "parameter may not be null" }
                // Role codes map as 100 to S, 200 to D and 300 to V; any other code, for example
                // 0, falls back to S.
                val role = when (params.role) {
                    100 -> MatchField.S
                    200 -> MatchField.D
                    300 -> MatchField.V
                    else -> MatchField.S
                }

                val filters = mutableListOf<LocationFilter>().apply {
                    val attributeFilter = params.attributeFilter
                    if (attributeFilter != null) {
                        // The attribute filter is added only when attributeFilter is set; its type
                        // comes from typeFilter when present and is ATTRL otherwise.
                        val filterType = params.typeFilter?.let { HciLocationFilterType.fromValue(it) } ?: HciLocationFilterType.ATTRL
                        add(LocationFilter(type = filterType, mode = FilterOperator.INC, value = attributeFilter))
                    }

                    // product filter
                    if (params.productMask != 0) {
                        // A productMask of 0 adds no product filter at all.
                        add(LocationFilter(type = HciLocationFilterType.PROD, mode = FilterOperator.INC, value = params.productMask.toString()))
                    }
                }

                val locAndFilters = LocInput(
                    LocationMapper.toHciLocation(params.location!!).apply {
                        // Only locations of type 0 get the SAP pool subtype.
                        if (params.location!!.type == 0) {
                            poolSubType = PoolSubType.SAP
                        }
                    },
                    role,
                    filters,
                    if (params.maxLocations > 0) params.maxLocations else SimpleConfig.getCurrent()
                        .getInt("LOCATION_SEARCH_MAX_RESULT_COUNT", 25)
                )

                requestHci =
                    requestFactory.createRequest(
                        LocMatchRequest(
                            locAndFilters,
                            null,
                            LocMatchDataSource.GS,
                            minQuality = false,
                            useregion = false,
                            doMatch = true,
                            matchWeak = false
                        ),
                        HCIServiceMethod.LOC_MATCH
                    )

                val position = params.perimeterFilterCoordinate
                // The device position goes into the request's client coordinate only when the
                // config flag, which defaults to true, is on and a perimeter coordinate is given.
                if (SimpleConfig.getCurrent().getBoolean("LOCATION_SEARCH_WITH_POSITION", true) && position != null) {
                    requestHci.client.coord = HciConverters.toHciPoint(position).apply {
                        accuracy = params.perimeterFilterCoordinateAccuracy
                    }
                }
            } else {
                // LOC_SEARCH
                val locSearch = LocSearchRequest().apply {
                    suppressAddresses = true
                    smartWildcards = true

                    if (params.maxLocations > 0) {
                        maxLoc = params.maxLocations
                    }
                }
                // This search carries only the address suppression, wildcard and limit settings
                // set above.
                requestHci = requestFactory.createRequest(locSearch, HCIServiceMethod.LOC_SEARCH)
            }
        } else {
            // locating type 4 requests POIs, 2 requests stations, 6 requests both
            requestHci = if (!params.isUseRegion) {
                // GeoRing-Request
                val coord = requireNotNull(params.location?.geoPoint) { "parameter may not be null" }

                val requestList = mutableListOf<HCIServiceRequest>()
                // The ring's accuracy comes from the location; the radius is set only when
                // maxRadius is nonzero, otherwise GeoRing keeps its own default.
                val perimeter = GeoRing(HciConverters.toHciPoint(coord).apply { accuracy = params.location!!.accuracyInMeters }).apply {
                    if (params.maxRadius != 0) {
                        radius = params.maxRadius
                    }
                }

                // locatingType - 4 == 2 holds only for 6, so 4 gives POIs, 2 gives stations, 6
                // gives both, and any other value, for example 1, leaves the list empty.
                if ((params.locatingType == 4) || (params.locatingType - 4 == 2)) {
                    requestList.addAll(requestFactory.createPoiRequests(perimeter, null, params))
                }

                if ((params.locatingType == 2) || (params.locatingType - 4 == 2)) {
                    requestList.add(requestFactory.createLocationRequest(perimeter, null, params))
                }

                requestFactory.createRequest(requestList)
            } else {
                // BoundingBox-Request
                val requestList = mutableListOf<HCIServiceRequest>()
                // The corners are built straight from the E6 integer values with longitude first,
                // without HciConverters as used in geoFeatureSearch.
                val boundary = HCIGeoRect(
                        Coord((params.boundingBoxLL.longitudeE6), (params.boundingBoxLL.latitudeE6)),
                        Coord((params.boundingBoxUR.longitudeE6), (params.boundingBoxUR.latitudeE6)),
                )

                if ((params.locatingType == 4) || (params.locatingType - 4 == 2)) {
                    requestList.addAll(requestFactory.createPoiRequests(null, boundary, params))
                }

                if ((params.locatingType == 2) || (params.locatingType - 4 == 2)) {
                    requestList.add(requestFactory.createLocationRequest(null, boundary, params))
                }
                // Graph, subgraph and view indices are set only on the bounding-box request and
                // not on the ring request.
                requestFactory.createRequest(requestList).also {
                    it.graphIdx = params.graphIndex
                    it.subGraphIdx = params.subGraphIndex
                    it.viewIdx = params.viewIndex
                }
            }
        }

        return withContext(Dispatchers.IO) {
            runCatching {
                // The parser receives useMastData, which is false for match and search requests
                // whatever the params say.
                requestFactory.locationParser.getLocations(client.request(requestHci), useMastData)
            }.onFailure {
                // rethrow exceptions that must not be swallowed
                if (!ExceptionFilter.isCatchable(it)) throw it
                it.printStackTrace()
            }
        }
    }

    /**
     * Built fresh on each read from the client's online check, giving NONE or DEVICE_OFFLINE with
     * no further detail.
     */
    val state: RequestError
        get() = RequestError(
            if (client.isOnline()) RequestError.ErrorCode.NONE
            else RequestError.ErrorCode.DEVICE_OFFLINE,
            null
        )

    override suspend fun search(vararg params: TalnolorLocationRequestParams): Result<List<Location>> {
        // When the state converts to a failure, such as when offline, search returns it before any
        // request is built.
        state.toFailure<List<Location>>()?.let {
            return it
        }

        val result = mutableListOf<Location>()
        // Requests run one after another and their results are concatenated in order; the first
        // failure returns at once and drops the results already gathered, while an empty vararg
        // yields an empty success.
        for (request in params) {
            var addResult = singleSearch(request).onFailure { return Result.failure(it) }
            val locations = addResult.getOrThrow()
            // A refinement follows only when exactly one location comes back and it is flagged
            // isToRefine; the request is copied with that location and run once more, and its
            // results replace the single location.
            if (locations.size == 1 && locations.first().isToRefine) {
                val refineParams = TalnolorLocationRequestParams(request).apply { location = locations.first() }
                addResult = singleSearch(refineParams).onFailure { return Result.failure(it) }
            }
            // Failures have already returned above, so getOrNull yields the list here.
            addResult.getOrNull()?.let { result.addAll(it) }
        }
        return Result.success(result)
    }

    override fun setCacheMode(mode: HciCache.Mode, filename: String) {
        client.setCacheMode(mode, filename)
    }
}
