package talnolor

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/*
 * Joins for the map code: library members it calls under other names, where the library itself is not
 * on the class path.
 */

/**
 * Mapbox turf's TurfTransformation.circle (the turf jar is not on the class path): the polygon of
 * [steps] points at [radius] (in [units]: "meters", "kilometers", "miles") around [center], with
 * turf's bearings (0, -360/steps, ...) and closed by repeating the first point.
 */
object CircleGeometry {
    private const val EARTH_RADIUS_METERS = 6371008.8

    @JvmStatic
    fun circle(center: Point, radius: Double, steps: Int, units: String): Polygon {
        val meters = when (units) {
            "kilometers", "kilometres" -> radius * 1000.0
            "miles" -> radius * 1609.344
            else -> radius
        }
        val distance = meters / EARTH_RADIUS_METERS
        val lat1 = Math.toRadians(center.latitude())
        val lon1 = Math.toRadians(center.longitude())
        val ring = ArrayList<Point>(steps + 1)
        for (i in 0 until steps) {
            val bearing = Math.toRadians(i * -360.0 / steps)
            val lat2 = asin(sin(lat1) * cos(distance) + cos(lat1) * sin(distance) * cos(bearing))
            val lon2 = lon1 + atan2(sin(bearing) * sin(distance) * cos(lat1), cos(distance) - sin(lat1) * sin(lat2))
            ring.add(Point.fromLngLat(Math.toDegrees(lon2), Math.toDegrees(lat2)))
        }
        ring.add(ring.first())
        return Polygon.fromLngLats(listOf(ring))
    }
}
