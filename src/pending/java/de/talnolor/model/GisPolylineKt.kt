/*
 * Concatenates the points of every polyline in list order; an empty list gives an empty result.
 */
@file:JvmName("GisPolylineKt")

package de.talnolor.model

/**
 * returns all points for this list of polylines
 */
fun List<GisPolyline>.getAllPoints(): List<GeoPoint> {
    val ret = mutableListOf<GeoPoint>()
    for (entry in this) {
        ret.addAll(entry.points)
    }
    return ret
}
