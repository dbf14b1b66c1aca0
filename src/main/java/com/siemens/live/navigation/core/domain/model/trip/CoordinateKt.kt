/*
 * Builds coordinates from nullable pairs and checks their degree ranges.
 */
package com.siemens.live.navigation.core.domain.model.trip

fun Pair<Double?, Double?>.toCoordinate(): Coordinate? {
  val (latitude, longitude) = this
  // Null unless both parts exist, so (1.0, null) gives null.
  return if (latitude != null && longitude != null) {
    Coordinate(latitude, longitude)
  } else {
    null
  }
}

/**
 * Bounds are inclusive, so 90.0 and -180.0 pass.
 */
fun Coordinate.isValid(): Boolean =
  latitude in -90.0..90.0 && longitude in -180.0..180.0
