/*
 * Turns HCI service results into map data: MapGeometry entries built from Base64-encoded JSON
 * geometry, and Location points built from feature coordinates. Each public function walks the
 * service result list and keeps results of one type. It then resolves a feature's index fields
 * against the shared lists in HciCommon: geometry data, icons and remarks. `toMapGeometries` is
 * the per-feature step used by both geometry collectors, and `findWebViewUrl` supplies the link
 * for both geometries and locations. No state is kept between calls.
 */
package talnolor

import android.util.Base64
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MapGeometry
import de.talnolor.hci.model.*
import org.json.JSONObject

object JourneyMapParser {

    /**
     * Builds one MapGeometry per feature index that has a `geoDataList` item; indices without one,
     * or a null `common`, add nothing. Name, URL and icon depend only on the feature, so every
     * entry from one feature shares them.
     */
    fun toMapGeometries(feature: GeoFeature2, common: HciCommon?): ArrayList<MapGeometry> {
        val indices = feature.featureIndices
        val mutableListOf = ArrayList<MapGeometry>()
        for (featureIndex in indices) {
            val geoDataItem = common?.geoDataList?.getListItemOrNull(featureIndex)
            var geoPoints: MapGeometry? = null
            if (geoDataItem != null) {
                val geoData =
                    JSONObject(String(Base64.decode(geoDataItem.data, Base64.DEFAULT), Charsets.UTF_8)) // geometry
                val name = feature.name
                val webUrl = findWebViewUrl(feature, common)
                val ico =
                    common?.icoList.getListItemOrNull(feature.iconIndex)?.name
                geoPoints = MapGeometry(
                    id = feature.id,
                    geoPoints = geoData,
                    title = name,
                    description = webUrl,
                    icon = ico,
                )
            }
            if (geoPoints != null) {
                mutableListOf.add(geoPoints)
            }
        }
        return mutableListOf
    }

    /**
     * Gathers geometries from every GeoFeatureGeoPosResult in list order, resolving each feature
     * against its own result's `common`; a null graph gives an empty list.
     */
    fun collectGeometryLists(graph: HCIResult?): List<MapGeometry> {
        graph ?: return emptyList()
        return graph.svcResultList.map { it.result }
            .filterIsInstance<GeoFeatureGeoPosResult>()
            .mapNotNull {
                it.geoFeatures.flatMap { feature ->
                    toMapGeometries(feature, it.common)
                }.takeIf { it.isNotEmpty() }
            }
            .flatten()
    }

    /**
     * Returns just the first geometry from the first GeoItem whose `geoFeature` yields any. The
     * sequence is lazy, so results after that one are not converted. A null graph or no match
     * gives null.
     */
    fun findMapGeometry(graph: HCIResult?): MapGeometry? {
        graph ?: return null
        return graph.svcResultList
            .asSequence()
            .map { it.result }
            .filter { it is GeoItem }
            .mapNotNull {
                (it as GeoItem).geoFeature?.let { geoFeature ->
                    toMapGeometries(geoFeature, it.common)
                }
            }
            .flatten()
            .firstOrNull()
    }

    /**
     * Returns the first web view URL linked from a message of [feature].
     * */
    private fun findWebViewUrl(feature: GeoFeature2, common: HciCommon?): String? {
        // Messages are checked in order and the first usable one wins: it needs the
        // RES_GEO_FLY_WEB tag, and its `remX` must select a remark with code WV_URL, `txtN`
        // WEBVIEW and a non-empty url. Otherwise the result is null.
        return feature.messages.firstNotNullOfOrNull {
            if (!it.tagL.contains(HciTag.RES_GEO_FLY_WEB)) return@firstNotNullOfOrNull null
            return@firstNotNullOfOrNull common?.remList.getListItemOrNull(it.remX)
                // only links meant for the embedded web view
                ?.takeIf { it.code == "WV_URL" && it.txtN == "WEBVIEW" && !it.url.isNullOrEmpty() }
                ?.url
        }
    }

    /**
     * Emits one Location per coordinate, so a feature with three coords gives three Locations
     * sharing its name, icon and URL. A missing feature name becomes an empty string, and a null
     * graph gives an empty list.
     */
    fun toLocations(graph: HCIResult?): ArrayList<Location> {
        val locations = ArrayList<Location>()
        if (graph == null) return locations

        val results = graph.svcResultList

        for (result in results) {
            // Results of any other type are skipped instead of failing the cast.
            val parsedResult = (result.result as? GeoFeatureGeoPosResult) ?: continue
            locations += parsedResult.geoFeatures.flatMap { feature ->
                val icon =
                    parsedResult.common?.icoList.getListItemOrNull(feature.iconIndex)?.name

                val webViewPath = findWebViewUrl(feature, parsedResult.common)
                feature.coords.map { coordinate ->
                    Location(
                        name = feature.name.orEmpty(),
                        geoPoint = GeoPoint(coordinate.y, coordinate.x),
                        altitude = coordinate.altitude,
                        iconResource = icon,
                        websiteURL = webViewPath
                    )
                }
            }
        }
        return locations
    }
}
