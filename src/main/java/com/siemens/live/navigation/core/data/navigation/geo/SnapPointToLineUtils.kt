/*
 * Projects a point onto the segment from start to end and returns the nearest point on that
 * segment. Latitude and longitude, converted to radians, are treated as flat x and y.
 */
package com.siemens.live.navigation.core.data.navigation.geo

import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import kotlin.math.pow

object SnapPointToLineUtils {

    fun snap(point: Coordinate, start: Coordinate, end: Coordinate): Coordinate {
        // Equal endpoints would make the denominator below zero, so the end point is returned
        // directly.
        if (start == end) return end

        val startLatRad = start.latitude.toRadians()
        val startLonRad = start.longitude.toRadians()
        val endLatRad = end.latitude.toRadians()
        val endLonRad = end.longitude.toRadians()
        val pointLatRad = point.latitude.toRadians()
        val pointLonRad = point.longitude.toRadians()

        val dx = endLatRad - startLatRad
        val dy = endLonRad - startLonRad

        // Projection factor (clamped to segment)
        val t = ((pointLatRad - startLatRad) * dx + (pointLonRad - startLonRad) * dy) / (dx.pow(2) + dy.pow(2))

        // The fraction t is the same whether computed in radians or degrees, so interpolating the
        // original degrees gives the projected point; for example, t = 0.5 returns the midpoint.
        return when {
            t <= 0.0 -> start
            t >= 1.0 -> end
            else -> Coordinate(
                start.latitude + t * (end.latitude - start.latitude),
                start.longitude + t * (end.longitude - start.longitude)
            )
        }
    }

    /**
     * Multiplies by the degree-to-radian factor, pi / 180.
     */
    private fun Double.toRadians(): Double = this * 0.017453292519943295
}
