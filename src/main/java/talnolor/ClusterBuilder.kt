/*
 * Turns groups of locations into cluster markers inside a rectangular bounds. Callers fill
 * locationsByGroup, then call buildClusters. It rebuilds clusters, with one LocationParams per
 * large enough group under that group's key, and ungroupedLocations, which holds everything shown
 * individually. contains tests whether a point falls inside the same bounds.
 */
package talnolor

import android.graphics.PointF
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType

class ClusterBuilder(val bounds: RectD) {
    val grid = LocationGroups
    val locationsByGroup: HashMap<String, MutableList<LocationParams>> = HashMap()
    val clusters: HashMap<String, LocationParams> = HashMap()
    val ungroupedLocations: ArrayList<LocationParams> = ArrayList()
    val allLocations: ArrayList<LocationParams> = ArrayList()

    /**
     * A group becomes a cluster only when its size is strictly greater than minClusterSize. With
     * minClusterSize 3, a group of 4 is clustered and a group of 3 goes to ungroupedLocations.
     * Both outputs are cleared first, so repeated calls do not pile up.
     */
    fun buildClusters(minClusterSize: Int) {
        clusters.clear()
        ungroupedLocations.clear()

        for (key in locationsByGroup.keys) {
            if (key == "UNGROUPED") {
                // ungrouped locations are never merged into a cluster
                ungroupedLocations.addAll(locationsByGroup[key]!!)
                continue
            }
            val openParams = locationsByGroup[key]!!

            if (openParams.size > minClusterSize) {

                // first, calculate the positional center of the locations in this cluster,
                // starting from the center of the bounds
                val groupGeoPoints = openParams.mapNotNull { it.location.geoPoint }
                var center: GeoPoint = GeoPoint(
                    (bounds.top + bounds.bottom) * 0.5,
                    (bounds.left + bounds.right) * 0.5
                )

                // Averaging offsets from the bounds center and adding it back yields the plain
                // mean. Latitudes 10 and 20 with a center of 0 give a mean offset of 15 and a
                // center of 15. With no geoPoints the cluster sits at the bounds center.
                if (groupGeoPoints.isNotEmpty()) {
                    val offSet = groupGeoPoints.map {
                        GeoPoint(it.latitude - center.latitude, it.longitude - center.longitude)
                    }
                    val meanOffset = GeoPoint(
                        offSet.sumOf { it.latitude } / groupGeoPoints.size,
                        offSet.sumOf { it.longitude } / groupGeoPoints.size
                    )
                    center = GeoPoint(
                        meanOffset.latitude + center.latitude,
                        meanOffset.longitude + center.longitude
                    )
                }

                val clusterLocationID = "cluster${center.longitudeE6},${center.latitudeE6}"
                val cluster = Location(clusterLocationID, 0, center)
                val itemLocations = openParams.map { item -> item.location }

                // map the group key to the new cluster LocationParams
                clusters[key] = LocationParams(
                    cluster,
                    0,
                    LocationParamsType.CLUSTER,
                    null,
                    PointF(0.5f, 0.5f),
                    0,
                    0f,
                    null,
                    null,
                    false,
                    itemLocations
                )
            } else {
                ungroupedLocations.addAll(openParams)
            }
        }

    }

    fun contains(point: GeoPoint): Boolean {
        val lon = point.longitude
        val lat = point.latitude
        // Ranges are half-open, with left and top included and right and bottom excluded; bounds
        // of zero or negative width or height contain no point.
        return bounds.left < bounds.right && bounds.top < bounds.bottom
                && lon >= bounds.left && lon < bounds.right
                && lat >= bounds.top && lat < bounds.bottom
    }
}
