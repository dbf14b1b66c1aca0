/*
 * Describes a stop with optional position plus planned and real-time arrival and departure times
 * and dates as strings.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class Stop(
    val name: String,
    val latitude: Double?,
    val longitude: Double?,
    val arrivalTime: String?,
    val arrivalDate: String?,
    val realTimeArrivalTime: String?,
    val realTimeArrivalDate: String?,
    val departureTime: String?,
    val departureDate: String?,
    val realTimeDepartureTime: String?,
    val realTimeDepartureDate: String?
) {
    /**
     * Recomputed from latitude and longitude on every read.
     */
    val coordinate: Coordinate?
        get() = (latitude to longitude).toCoordinate()
}
