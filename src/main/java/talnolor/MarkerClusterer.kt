package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.data.MapConfiguration
import kotlin.math.hypot

/**
 * Merges markers of one group that lie close together on the map at its zoom into one cluster marker, which lists
 * the merged locations (a tap on it zooms to them).
 */
class MarkerClusterer(private val settings: Settings) {

    /** How close markers of the map [config] must lie to be merged. */
    class Settings(val config: MapConfiguration) {
        /** Markers nearer than this (pixels of 512 px tiles) merge. */
        val radius: Double = 64.0

        /** From this zoom on every marker shows on its own. */
        val maxZoom: Float = 19f
    }

    /**
     * The markers of [group] at [zoomLevel]: each marker with others within the radius becomes, with them, one cluster
     * at their mean position in the first one's style; markers without a position stay as they are.
     */
    fun cluster(group: List<StyledParams>, zoomLevel: Float): List<StyledParams> {
        if (zoomLevel >= settings.maxZoom) return group
        val projection = SphericalMercator(zoomLevel.toInt(), 512)
        val pixels = group.map { styled -> styled.params.location.geoPoint?.let { projection.toPixel(it) } }
        val taken = BooleanArray(group.size)
        val result = ArrayList<StyledParams>()
        for (i in group.indices) {
            if (taken[i]) continue
            taken[i] = true
            val at = pixels[i]
            if (at == null) {
                result += group[i]
                continue
            }
            val members = arrayListOf(group[i])
            for (j in i + 1 until group.size) {
                val other = pixels[j] ?: continue
                if (!taken[j] && hypot(other.x - at.x, other.y - at.y) < settings.radius) {
                    taken[j] = true
                    members += group[j]
                }
            }
            result += if (members.size == 1) group[i] else StyledParams(clusterOf(members.map { it.params }), group[i].style)
        }
        return result
    }

    private fun clusterOf(members: List<LocationParams>): LocationParams {
        val points = members.mapNotNull { it.location.geoPoint }
        val center = GeoPoint(points.sumOf { it.latitude } / points.size, points.sumOf { it.longitude } / points.size)
        val location = Location("cluster${center.longitudeE6},${center.latitudeE6}", 0, center)
        return LocationParams(location = location, type = LocationParamsType.CLUSTER, clusteredLocations = members.map { it.location })
    }
}
