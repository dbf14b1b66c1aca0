/*
 * Geometry helpers for GeoPoints stored in microdegrees, on a sphere of radius EARTH_RADIUS. The
 * ConSection extensions pick points from gisData, plus the stop locations, and can reduce them to
 * a padded two-point bounding box for map zooming. distance is the base for nearestOrNull and for
 * the two point-to-line functions. Those functions build a flat local frame from east-west and
 * north-south distances measured from the line start.
 */
@file:JvmName("GeoUtils")

package de.talnolor.utils

import de.talnolor.data.ConSection
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Radius in meters; distance returns meters through it.
 */
const val EARTH_RADIUS = 6378137
const val EARTH_CIRCUMFERENCE = 2 * Math.PI * EARTH_RADIUS
/**
 * Multiplying degrees by this gives radians.
 */
const val DEG2RAD = Math.PI / 180

/** Conversion factor from microdegrees to degrees */
const val MERCATOR_FACTOR = 1000000.0

/**
 * Clamps the element's index as the start and its duration as the end, so start ≤ end always
 * holds. With 10 points, index 12 and duration 5, both become 9 and one point is returned.
 * position must be a valid navigationElements index. The result is null when either list is empty.
 */
@JvmOverloads
fun ConSection.getNavigationSectionPoints(position: Int, leftAmount: Float = 0f, topAmount: Float = 0f, rightAmount: Float = 0f, bottomAmount: Float = 0f): Array<GeoPoint>? {
	val gisData = this.gisData
	val gisNavigationPositions = gisData.navigationElements
	val allPoints = gisData.allPoints
	if (gisNavigationPositions.isNotEmpty() && allPoints.isNotEmpty()) {
		gisNavigationPositions[position].let { gisNavigationPosition ->
			val maxIndex = allPoints.size - 1
			val startIndex = gisNavigationPosition.index.coerceIn(0, maxIndex)
			val endIndex = gisNavigationPosition.duration.coerceIn(startIndex, maxIndex)
			return allPoints.subList(startIndex, endIndex + 1).let {
				if (leftAmount > 0 || rightAmount > 0 || topAmount > 0 || bottomAmount > 0) {
					getPaddedBoundingBox(it, leftAmount, topAmount, rightAmount, bottomAmount)
				} else {
					it.toTypedArray()
				}
			}
		}
	}
	return null
}

/**
 * The stops are added only if they have a geoPoint. The result is always the two-point box. A list
 * with no points makes maxOf throw.
 */
@JvmOverloads
fun ConSection.getPointsForZoomInMap(leftAmount: Float = 0f, topAmount: Float = 0f, rightAmount: Float = 0f, bottomAmount: Float = 0f): Array<GeoPoint> {
	val pointList = ArrayList<GeoPoint>()
	departureStop.location.geoPoint?.let { pointList.add(it) }
	pointList.addAll(gisData.allPoints)
	arrivalStop.location.geoPoint?.let { pointList.add(it) }
	return getPaddedBoundingBox(pointList, leftAmount, topAmount, rightAmount, bottomAmount)
}

/**
 * Bounding box (top left, bottom right) of the points, each side extended by the given fraction of the box's extent.
 */
private fun getPaddedBoundingBox(list: List<GeoPoint>, leftAmount: Float, topAmount: Float, rightAmount: Float, bottomAmount: Float): Array<GeoPoint> {

	val geoPointArray = list.toTypedArray()
	val maxLatitude = geoPointArray.maxOf { it.latitudeE6 }
	val minLatitude = geoPointArray.minOf { it.latitudeE6 }
	val maxLongitude = geoPointArray.maxOf { it.longitudeE6 }
	val minLongitude = geoPointArray.minOf { it.longitudeE6 }

	val latitudeDelta = maxLatitude - minLatitude

	val longitudeDelta = maxLongitude - minLongitude

	// Padding is a fraction of the extent. For latitudes 50000000..50100000, the delta is 100000,
	// and topAmount 0.5 gives a top of 50150000.
	val topLeft = GeoPoint(
		(maxLatitude + topAmount * latitudeDelta).toInt(),
		(minLongitude - leftAmount * longitudeDelta).toInt())

	val bottomRight = GeoPoint(
		(minLatitude - bottomAmount * latitudeDelta).toInt(),
		(maxLongitude + rightAmount * longitudeDelta).toInt())

	return arrayOf(topLeft, bottomRight)
}

/**
 * Returns null when the element's index is past the end of allPoints; position itself must be
 * valid.
 */
fun ConSection.getStartPoint(position: Int): GeoPoint? =
		gisData.allPoints.getOrNull(gisData.navigationElements[position].index)

fun isPointInRect(point: GeoPoint?, rect: GeoRect?): Boolean {
	// A null rect places no limit, so any point, even null, counts as inside.
	return rect?.contains(point) ?: true
}

/**
 * Initial bearing from [point1] to [point2] in degrees (0..360).
 */
fun bearing(point1: GeoPoint, point2: GeoPoint): Double {
	val lat1 = Math.toRadians(point1.latitudeE6 / MERCATOR_FACTOR)
	val lng1 = Math.toRadians(point1.longitudeE6 / MERCATOR_FACTOR)
	val lat2 = Math.toRadians(point2.latitudeE6 / MERCATOR_FACTOR)
	val deltaLng = Math.toRadians(point2.longitudeE6 / MERCATOR_FACTOR) - lng1
	val degrees = Math.toDegrees(atan2(sin(deltaLng) * cos(lat2),
			cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(deltaLng)))
	// atan2 gives -180..180; adding 360 and taking the modulo maps -90 (west) to 270.
	return (degrees + 360) % 360
}

/**
 * Bounding box (min, max) of the given points, based on their latitude and longitude in degrees.
 */
fun buildBoundingBox(vararg points: GeoPoint): Array<GeoPoint> {
	// Starts from the extreme Int values as doubles. With no points, these sentinels are returned.
	// This function uses degrees, not E6 values.
	var minLatitude = Int.MAX_VALUE.toDouble()
	var maxLongitude = Int.MIN_VALUE.toDouble()
	var minLongitude = Int.MAX_VALUE.toDouble()
	var maxLatitude = Int.MIN_VALUE.toDouble()
	for (point in points) {
		minLatitude = minLatitude.coerceAtMost(point.latitude)
		minLongitude = minLongitude.coerceAtMost(point.longitude)
		maxLatitude = maxLatitude.coerceAtLeast(point.latitude)
		maxLongitude = maxLongitude.coerceAtLeast(point.longitude)
	}
	return arrayOf(GeoPoint(minLatitude, minLongitude), GeoPoint(maxLatitude, maxLongitude))
}

/**
 * Great-circle distance in meters (spherical law of cosines).
 */
fun distance(point1: GeoPoint, point2: GeoPoint): Int {
	if (point1 == point2) {
		return 0
	}
	val lat1 = point1.latitudeE6 * DEG2RAD / MERCATOR_FACTOR
	val lat2 = point2.latitudeE6 * DEG2RAD / MERCATOR_FACTOR
	val deltaLng = (point1.longitudeE6 - point2.longitudeE6) * DEG2RAD / MERCATOR_FACTOR
	// Truncates to whole meters. One degree of longitude on the equator gives 111319.
	return (acos(sin(lat1) * sin(lat2) + cos(lat1) * cos(lat2) * cos(deltaLng)) * EARTH_RADIUS).toInt()
}

/**
 * @param d distance
 * @param brng Bearing
 */
fun destinationPoint(point: GeoPoint, d: Double, brng: Float): GeoPoint {
	//Earth Radius in Meters
	val R = 6378137.0

	// Bearing in radians
	val brngRad = brng * DEG2RAD
	val latRad: Double = point.latitudeE6 * DEG2RAD / MERCATOR_FACTOR
	val lonRad: Double = point.longitudeE6 * DEG2RAD / MERCATOR_FACTOR
	// Angular distance in radians.
	val distFrac = d / R
	val latitudeResult = asin(sin(latRad) * cos(distFrac) + cos(latRad) * sin(distFrac) * cos(brngRad))
	val a = atan2(sin(brngRad) * sin(distFrac) * cos(latRad), cos(distFrac) - sin(latRad) * sin(latitudeResult))
	val longitudeResult = lonRad + a
	// The result is in degrees. The longitude is not wrapped into -180..180.
	return GeoPoint(latitudeResult / (Math.PI / 180), longitudeResult / (Math.PI / 180))
}

fun List<Location>.nearestOrNull(refPoint: GeoPoint): Location? {
	// A location without a geoPoint ranks as Int.MAX_VALUE, so it wins only if no location has a
	// point. An empty list gives null.
	return minByOrNull { location -> location.geoPoint?.let { distance(refPoint, it) } ?: Int.MAX_VALUE }
}

fun percentPerpendicularOnLine(lineStart: GeoPoint, lineEnd: GeoPoint, point: GeoPoint): Int {
	// k/i are the line's east-west and north-south lengths in meters, and r/n the same for the
	// point, all measured from lineStart.
	val currentPoint = GeoPoint(lineStart.latitudeE6, lineEnd.longitudeE6)
	val otherPoint = GeoPoint(lineStart.latitudeE6, point.longitudeE6)
	var k = distance(currentPoint, lineStart)
	var i = distance(currentPoint, lineEnd)
	var r = distance(otherPoint, lineStart)
	var n = distance(otherPoint, point)
	// map to coordinate system relative to startpoint
	if (lineEnd.longitudeE6 - lineStart.longitudeE6 < 0) {
		k = -k
	}
	if (lineEnd.latitudeE6 - lineStart.latitudeE6 < 0) {
		i = -i
	}
	if (point.longitudeE6 - lineStart.longitudeE6 < 0) {
		r = -r
	}
	if (point.latitudeE6 - lineStart.latitudeE6 < 0) {
		n = -n
	}

	// calculate zentrallots
	return if (r * k + n * i <= 0) {
		-1
	} else {
		// Dot product of the vector from the point to the end with the line vector. A value ≤ 0
		// means the foot lies past lineEnd. A zero-length line already returned -1 above.
		val l = ((k - r) * k + (i - n) * i).toDouble()

		// existiert kein schnittpunkt
		if (l <= 0) {
			-1
		} else {

			// is between
			val modul = sqrt(l * l / (k * k + i * i)).roundToLong().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
			// A 1000 m eastward line with the point 300 m east gives l=700000, modul=700, and the
			// result (1000-700)*100/1000 = 30.
			val lineDistance = distance(lineStart, lineEnd)
			(lineDistance - modul) * 100 / lineDistance
		}
	}
}

/**
 * Calculates the distance from a point to a line.
 *
 * @param lineStart line start
 * @param lineEnd line end
 * @param point point
 *
 * @return distance from point to line
 */
fun distancePointLine(lineStart: GeoPoint, lineEnd: GeoPoint, point: GeoPoint): Int {
	// Rounds the root and caps it at Int.MAX_VALUE.
	return sqrt(distancePointLineSquare(lineStart, lineEnd, point)).roundToLong().coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
}

/**
 * Weg vom Ursprung auf Schnittpunkt der SenkPunktGeraden
 */
fun distancePointLineSquare(lineStart: GeoPoint, lineEnd: GeoPoint, point: GeoPoint): Double {
	val currentPoint = GeoPoint(lineStart.latitudeE6, lineEnd.longitudeE6)
	val otherPoint = GeoPoint(lineStart.latitudeE6, point.longitudeE6)
	var k = distance(currentPoint, lineStart)
	var i = distance(currentPoint, lineEnd)
	var r = distance(otherPoint, lineStart)
	var n = distance(otherPoint, point)
	if (lineEnd.longitudeE6 - lineStart.longitudeE6 < 0) {
		k = -k
	}
	if (lineEnd.latitudeE6 - lineStart.latitudeE6 < 0) {
		i = -i
	}
	if (point.longitudeE6 - lineStart.longitudeE6 < 0) {
		r = -r
	}
	if (point.latitudeE6 - lineStart.latitudeE6 < 0) {
		n = -n
	}
	val z: Double
	// z is the squared length of the projection of the point-to-end vector onto the line. It stays
	// 0 when the foot falls outside the segment. In that case, v becomes the squared distance to
	// the start (r,n unchanged) or to the end (r,n reassigned).
	z = if (r * k + n * i <= 0) {
		// Weg vom Ursprung auf Schnittpunkt der SenkPunktGeraden
		0.0
	} else {
		r = k - r
		n = i - n
		val l = (r * k + n * i).toDouble()

		// existiert kein schnittpunkt nachher zentral
		if (l <= 0) {
			0.0
		} else {
			(l * l) / (k * k + i * i)
		}
	}

	// Abstand ShnittPunkt SenkrechtenGerade zu Punkt (too near)
	val v = r * r + n * n - z
	// Rounding can push v slightly below zero; it is clamped so that sqrt stays defined.
	return if (v < 0) {
		0.0
	} else {
		v
	}
}
