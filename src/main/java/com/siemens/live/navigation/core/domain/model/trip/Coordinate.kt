/*
 * A geographic position in degrees: latitude north of the equator, longitude east of Greenwich.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class Coordinate(
    val latitude: Double,
    val longitude: Double,
)
