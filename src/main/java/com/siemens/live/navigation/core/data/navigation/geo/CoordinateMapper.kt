/*
 * Converts between the domain Coordinate and the maps library's LatLng by passing latitude and
 * longitude across in the same order.
 */
package com.siemens.live.navigation.core.data.navigation.geo

import com.google.android.gms.maps.model.LatLng
import com.siemens.live.navigation.core.domain.model.trip.Coordinate

fun Coordinate.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun LatLng.toCoordinate(): Coordinate {
    return Coordinate(latitude, longitude)
}
