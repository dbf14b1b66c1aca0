/*
 * Pairs a resolved location and its point with a center point, a radius in meters and an index.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.Location

class NearbyLocationResult(
    val centerGeoPoint: GeoPoint,
    val resolvedLocationGeoPoint: GeoPoint,
    val resolvedLocation: Location,
    val radiusMeters: Int,
    val resultIndex: Int,
)
