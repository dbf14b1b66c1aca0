/*
 * Decodes and encodes Google's encoded polyline format for lists of GeoPoint. Each point is stored
 * as latitude and longitude deltas from the previous point, zigzag-signed and split into 5-bit
 * chunks. Decoding adds the deltas to running totals, and encoding keeps the previous values.
 * Decoding multiplies by 10 and encoding divides by 10, so GeoPoint units are one tenth of
 * polyline units.
 */
package de.talnolor.utils

import de.talnolor.model.GeoPoint

fun decodeGooglePolyline(encoded: String?): List<GeoPoint> {
    if (encoded.isNullOrEmpty()) {
        return emptyList()
    }
    val geoPoints = mutableListOf<GeoPoint>()
    var index = 0
    val length = encoded.length
    var lat = 0
    var lng = 0

    while (index < length) {
        var shift = 0
        var result = 0

        // Each value is stored in 5-bit chunks offset by 63; bit 0x20 marks a following chunk
        do {
            val byte = encoded[index++].code - 63
            result = result or ((byte and 0x1f) shl shift)
            shift += 5
        } while (byte >= 0x20)

        // A set low bit marks a negative value: shifting right and then inverting undoes the
        // zigzag, e.g. raw 3 becomes 1 and then -2.
        if (result and 0x01 != 0) {
            result = result shr 1
            result = result.inv()
        } else result = result shr 1
        lat += result
        shift = 0
        result = 0

        do {
            val b = encoded[index++].code - 63
            result = result or ((b and 0x1f) shl shift)
            shift += 5
        } while (b >= 0x20)

        if (result and 0x01 != 0) {
            result = result shr 1
            result = result.inv()
        } else result = result shr 1
        lng += result

        geoPoints.add(GeoPoint(lat * 10, lng * 10)) // scale polyline units to GeoPoint units
    }

    return geoPoints
}

fun encodeGooglePolyline(path: List<GeoPoint>): String {
    val builder = StringBuilder()
    var prevLat = 0L
    var prevLng = 0L
    for ((lat, lng) in path) {
        // Integer division truncates toward zero, so the last digit of each coordinate is dropped
        // and does not survive a round trip.
        val newLat = lat / 10L
        val newLng = lng / 10L

        appendEncoded(builder, newLat - prevLat)
        appendEncoded(builder, newLng - prevLng)

        prevLat = newLat
        prevLng = newLng
    }

    return builder.toString()
}

/**
 * Zigzags the signed value so small magnitudes stay small, then writes 5 bits per character,
 * adding 63 and setting 0x20 on every character but the last; e.g. 1 becomes 2 and is written as
 * the single character 'A'.
 */
private fun appendEncoded(builder: StringBuilder, value: Long) {
    var v = value shl 1

    if (value < 0L) {
        v = v.inv()
    }

    while (v >= 32L) {
        builder.append((63 + (32 or (31L and v).toInt())).toChar())
        v = v shr 5
    }
    builder.append((63 + v).toInt().toChar())
}
