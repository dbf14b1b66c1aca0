/*
 * Holds one timestamped position fix with its accuracy, and turns its latitude and longitude into
 * a domain coordinate when the object is built.
 */
package com.siemens.live.navigation.core.domain.model.navigation.location

import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.toCoordinate

/**
 * Represents a geographic location captured during travel or navigation.
 *
 * @property time The time when this location was recorded
 * @property latitude The latitude coordinate
 * @property longitude The longitude coordinate
 * @property horizontalAccuracy The estimated horizontal accuracy
 */
data class TravelLocation constructor(
    val time: Long,
    val latitude: Double,
    val longitude: Double,
    val horizontalAccuracy: Float,
) {
    /**
     * Computed once at construction. If the pair cannot be converted, toCoordinate yields null and
     * !! throws, so creating the location fails.
     */
    val coordinate: Coordinate = (latitude to longitude).toCoordinate()!!
}
