/*
 * Loads map locations on its own thread for the current bounds and zoom, then passes them to the
 * callback. buildRequests turns the enabled layers that are visible at this zoom into request
 * parameters. Groups with their own URL template go into paramsByGroup, and shared searches go
 * into paramsCache under a key. run builds these first unless prepared is already set. It then
 * fetches each URL group, pauses, runs the cached requests as parallel searches, filters the
 * results and converts both sets into one list for the callback. Interruption is tracked by the
 * thread flag and by cancelled, and it is checked between stages.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.pojo.LocationGroup
import de.talnolor.maps.pojo.MobilityMap
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runBlocking
import java.util.LinkedList

class MapLocationLoader(
    val context: Context,
    private val callback: LocationClusterAction,
    private val mapConfig: MobilityMap,
    private val mapState: MobilityMapState,
    private val bounds: GeoRect?,
    private val zoom: Float
) : Thread() {

    /**
     * Shared requests keyed by a filter attribute, "DEFAULT", a location group id or a POI
     * category id. Every value becomes one parallel search in run.
     */
    private val paramsCache = HashMap<String, TalnolorLocationRequestParams>()
    /**
     * Results of the URL-backed groups, filled in run and appended after the search results.
     */
    private val locations = ArrayList<Location>()
    /**
     * Requests for location groups that have a URL, keyed by group id. They are built with
     * reuse=false, so they never enter paramsCache.
     */
    private val paramsByGroup = HashMap<String, TalnolorLocationRequestParams>()

    /**
     * Set by buildRequests. When it is true, run skips the rebuild, so requests built before
     * start() are not built twice.
     */
    var prepared = false

    /**
     * Set by interrupt and read by isInterrupted, so a cancel stays visible even after an
     * InterruptedException has cleared the thread's own flag.
     */
    var cancelled = false

    /**
     * Appends one LocationParams per location. Type-9 locations with a STATION template are marked
     * RMV_MCP_STATION and all others NORMAL. A null list adds nothing.
     */
    private fun convertLocations(
        oldLocations: List<Location>?,
        newLocations: ArrayList<LocationParams>,
    ) {
        if (oldLocations == null) return
        for (i in oldLocations) {
            var params = LocationParamsType.NORMAL
            if (i.type == 9) {
                val contentStyle = i.contentStyle
                if (contentStyle != null && contentStyle.template == LocationContentStyle.Template.STATION) {
                    params = LocationParamsType.RMV_MCP_STATION
                }
            }
            newLocations.add(LocationParams(i, 0, params))
        }
    }

    /**
     * True only for a non-null, non-empty url. It decides whether a group is loaded from its own
     * URL or through the repository search.
     */
    private fun hasUrl(group: LocationGroup): Boolean {
        val url = group.url
        return !(url == null || url.isEmpty())
    }

    /**
     * With reuse, it returns the cached request for key, creating and caching it on first use, so
     * several layers with the same key add into one request. Without reuse, a fresh object is
     * built on every call. New requests get the bounding box and region mode only when bounds is
     * set, the zoom truncated to Int (14.7 gives 14), and masts enabled.
     */
    fun getRequestParams(key: String, reuse: Boolean): TalnolorLocationRequestParams {
        if (reuse) {
            paramsCache[key]?.let { return it }
        }

        val params = TalnolorLocationRequestParams().apply {
            bounds?.let {
                setBoundingBox(
                    GeoPoint(it.lowerLeft.latitudeE6, it.lowerLeft.longitudeE6),
                    GeoPoint(it.upperRight.latitudeE6, it.upperRight.longitudeE6)
                )
                useRegion = true
            }
            zoom = this@MapLocationLoader.zoom.toInt()
            useMasts = true
        }

        if (reuse) {
            paramsCache[key] = params
        }
        return params
    }

    /**
     * Groups the enabled layers that are visible at the current zoom into request parameters.
     * Invokes the callback with null and returns false when there is nothing to load.
     */
    fun buildRequests(): Boolean {
        // Setting prepared and clearing all three collections lets a rebuild start from the
        // current map state without keeping older requests.
        prepared = true
        paramsCache.clear()
        locations.clear()
        paramsByGroup.clear()

        for (currentModeGroup in mapState.featureGroups) {
            // A group is skipped only when its button does not modify settings and it is disabled.
            // Each item is still checked with isItemEnabled below.
            if (!currentModeGroup.buttonModifiesSettings && !currentModeGroup.enabled) {
                continue
            }
            for (currentModeItem in currentModeGroup.quickSelectionItem) {
                val layerRef = currentModeItem.layerRef ?: continue
                val requestUrl = layerRef.minZoomlevel
                // A layer is used only when zoom lies within its optional bounds, inclusive at
                // both ends. With min 12 and max 16, zoom 12 and 16 pass but 11.5 does not. A
                // missing bound is open.
                if (requestUrl == null || requestUrl <= zoom) {
                    val requestUrl2 = layerRef.maxZoomlevel
                    if ((requestUrl2 == null || requestUrl2 >= zoom) && currentModeGroup.isItemEnabled(
                            currentModeItem
                        )
                    ) {
                        val layerId = layerRef.id

                        var locationGroup: LocationGroup? = null
                        // Takes the first location group in the map config that declares this
                        // layer id. A layer that no group declares is skipped.
                        for (tm in mapConfig.locationGroup) {
                            var foundLocationLayer = false
                            for (tl in tm.locationLayer) {
                                if (tl.id == layerId) {
                                    foundLocationLayer = true
                                    break
                                }
                            }
                            if (foundLocationLayer) {
                                locationGroup = tm
                                break
                            }
                        }
                        if (locationGroup == null) {
                            continue
                        }

                        // A URL group gathers the POI categories of all its layers into one
                        // request per group id. These categories later fill the URL's layer
                        // parameter.
                        if (hasUrl(locationGroup)) {
                            val id = locationGroup.id
                            val hashMap = paramsByGroup
                            var params: TalnolorLocationRequestParams? = hashMap[id]
                            if (params == null) {
                                params = getRequestParams(id, false)
                            }
                            if (layerRef.poiCategory.isNotEmpty()) {
                                params.addAllPoiCategories(layerRef.poiCategory)
                            }
                            hashMap[id] = params
                        } else {
                            // Without a URL, the first matching case wins. A geo feature group
                            // gets one shared request per group id. Otherwise a product mask
                            // merges into a request per filter attribute. Otherwise each POI
                            // category gets its own request.
                            if (locationGroup.useGeoFeatureRequest) {
                                getRequestParams(locationGroup.id, true).setUseGeoFeatureRequest(true)
                            } else if (layerRef.productMask != null) {
                                var attribute: String? = layerRef.filterAttribute
                                if (attribute == null || attribute.isEmpty()) {
                                    attribute = null
                                }
                                // Layers without a filter attribute share the "DEFAULT" request,
                                // and an empty attribute counts as none.
                                val key = attribute ?: "DEFAULT"
                                val params: TalnolorLocationRequestParams = getRequestParams(key, true)
                                val productMask = params.productMask
                                val layerProductMask = layerRef.productMask
                                // Masks of all layers with the same key are OR-ed, so 0b0011
                                // merged with 0b0100 gives 0b0111.
                                params.setProductMask(productMask or (layerProductMask ?: 0))

                                if (attribute != null && attribute.isNotEmpty()) {
                                    params.addStationAttributeFilter(attribute)
                                }
                            } else if (layerRef.poiCategory.isNotEmpty()) {
                                // The category id is also the cache key, so every category gets
                                // one request shared by all layers that name it.
                                for (categoryId in layerRef.poiCategory) {
                                    getRequestParams(categoryId, reuse = true).addPoiCategory(
                                        categoryId
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // There is work when any URL group exists, or any cached request has a non-zero locating
        // type or is a geo feature request.
        var hasWork = !paramsByGroup.isEmpty()
        for (entry in paramsCache.entries) {
            val locatingType: Int = entry.value.locatingType
            val isUseGeoFeatureRequest = entry.value.isUseGeoFeatureRequest
            if (locatingType != 0 || isUseGeoFeatureRequest) {
                hasWork = true
            }
        }
        // With nothing to load, the callback receives null, and run stops before loading anything.
        if (!hasWork) {
            callback.invoke(null)
        }
        return hasWork
    }

    /**
     * Marks the loader cancelled before interrupting the thread. Each later isInterrupted check in
     * run and in the search jobs sees it.
     */
    override fun interrupt() {
        cancelled = true
        super.interrupt()
    }

    /**
     * True if either the thread flag or cancelled is set.
     */
    override fun isInterrupted(): Boolean {
        return super.isInterrupted() || cancelled
    }

    override fun run() {
        // An interrupted loader returns before building or loading anything, with no callback.
        if (isInterrupted) {
            return
        }

        // Requests are built here only if buildRequests has not run yet. A false result has
        // already sent null to the callback.
        if (!prepared) {
            if (!buildRequests()) {
                return
            }
        }

        // Groups with their own URL are loaded from that URL first
        for ((key, params) in paramsByGroup) {
            // Stays null if no group with this id has a usable URL, which adds nothing to
            // locations.
            var locationResult: List<Location>? = null
            for (group in mapConfig.locationGroup) {
                val (url, _, id) = group
                // Only a group whose id matches the key and has a non-empty URL is used. Once the
                // loader is interrupted, every group is skipped.
                if (isInterrupted || id != key || url == null || url.isEmpty()) {
                    continue
                }
                // Without both bounding box corners the placeholders cannot be filled, so the
                // group yields an empty result.
                if (params.boundingBoxLL == null || params.boundingBoxUR == null || TextUtils.isEmpty(
                        url
                    )
                ) {
                    locationResult = LinkedList()
                    break
                }

                val context = context
                val zoom = params.zoom
                // The $(z) and $(bbox_…) placeholders take the zoom and the box corners in E6
                // integer degrees, with longitude for x and latitude for y. A lower-left longitude
                // of 8.6 degrees becomes 8600000.
                var requestUrl =
                    UrlBuilder.resolveUrl(
                        context,
                        url.replace("\$(z)", zoom.toString() + "")
                            .replace("\$(bbox_minx)", params.boundingBoxLL.longitudeE6.toString() + "")
                            .replace("\$(bbox_miny)", params.boundingBoxLL.latitudeE6.toString() + "")
                            .replace(
                                "\$(bbox_maxx)",
                                params.boundingBoxUR.longitudeE6.toString() + ""
                            )
                            .replace(
                                "\$(bbox_maxy)",
                                params.boundingBoxUR.latitudeE6.toString() + ""
                            )
                    )
                // If the URL has a layer parameter, its value is replaced by the group's POI
                // categories joined with '+'. For example, [bus, taxi] gives bus+taxi, and no
                // categories give an empty value.
                if (TileUrlUtils.hasParameter(requestUrl, "layer")) {
                    val sb = StringBuilder()
                    val poiCategories = params.poiCategories
                    var separator = ""
                    if (poiCategories != null) {
                        for (category in poiCategories) {
                            sb.append(separator).append(category)
                            separator = "+"
                        }
                    }
                    requestUrl = TileUrlUtils.replaceParameter(
                        requestUrl,
                        "layer",
                        sb.toString()
                    )
                }
                // The vector load blocks this thread. Any exception or a null result becomes an
                // empty list. An InterruptedException sets the interrupt flag again, so the check
                // below ends the run.
                locationResult = try {
                    runBlocking {
                        RouteVectorLoader(context, requestUrl).load()
                    }
                } catch (ie: Exception) {
                    if (ie is InterruptedException) {
                        currentThread().interrupt()
                    }
                    null
                } ?: run {
                    LinkedList()
                }
                // Only the first matching group is loaded for each key.
                break
            }
            locations.addAll(locationResult ?: emptyList())
            if (isInterrupted) {
                return
            }
        }

        try {
            // An interrupt during this pause throws InterruptedException, which the catch below
            // swallows, so the run ends without a callback.
            sleep(200L)
            if (isInterrupted) {
                return
            }

            // A snapshot of the cached requests, each of which becomes one parallel search.
            val requestParams = paramsCache.values.toTypedArray()
            runBlocking {
                val startTime = System.currentTimeMillis()
                // coroutineScope returns only after every search has finished, so the awaits below
                // just collect results in request order. A search that fails with an exception
                // fails the scope and lands in the catch.
                val finishedJobs = coroutineScope {
                    LocationFanOutJob(this@MapLocationLoader, requestParams).startAll(this)
                }

                Thread.yield()
                val completeLocations: MutableList<Location> = ArrayList()
                for (i in finishedJobs) {
                    completeLocations.addAll(i.await())
                }

                // Each location is passed through LocationProductFilter.filter, and the order is
                // kept.
                val filteredLocations = completeLocations.map { LocationProductFilter.filter(it) }
                val endTime = System.currentTimeMillis()

                // ensureActive throws once the scope is cancelled. The cancel below marks the
                // scope when the loader is interrupted, so the next ensureActive ends the run
                // through the catch.
                ensureActive()
                if (isInterrupted) {
                    cancel()
                }

                String.format("%.2f", (endTime - startTime) / 1000.0f)

                // Search results come first, followed by the URL-group locations from the first
                // phase.
                val loadedLocations = ArrayList<LocationParams>().apply {
                    convertLocations(filteredLocations, this)
                    convertLocations(locations, this)
                }

                ensureActive()
                if (isInterrupted) {
                    cancel()
                }

                // The callback runs on this loader thread, inside runBlocking.
                callback.invoke(loadedLocations)
            }
        } catch (e: Exception) {
            // Cancelled or failed loads are dropped without a callback
        }
    }
}
