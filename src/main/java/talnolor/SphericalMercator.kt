package talnolor

import de.talnolor.data.GeoPoint
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

/** A point of the map's pixel plane: [x] grows to the east, [y] to the south. */
class PointD(val x: Double, val y: Double)

/**
 * The Web Mercator projection of the world onto the pixel plane of zoom level [zoom]: a square of [tileSize] · 2^zoom
 * pixels whose corner (0, 0) is the north-west end of the map.
 */
class SphericalMercator(zoom: Int, tileSize: Int) {
    private val size = tileSize * 2.0.pow(zoom)

    fun toPixel(point: GeoPoint): PointD {
        // The poles lie infinitely far; latitudes are held just inside them.
        val sinLatitude = sin(Math.toRadians(point.latitude)).coerceIn(-0.9999, 0.9999)
        val x = (point.longitude + 180.0) / 360.0 * size
        val y = (0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * size
        return PointD(x, y)
    }

    fun toGeoPoint(pixel: PointD): GeoPoint {
        val longitude = pixel.x / size * 360.0 - 180.0
        val latitude = Math.toDegrees(atan(sinh(PI - 2.0 * PI * pixel.y / size)))
        return GeoPoint(latitude, longitude)
    }
}
