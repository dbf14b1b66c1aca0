/*
 * Describes one end of a trip, with its planned and real-time time, date and platform, its
 * optional position and notes. It also derives a Coordinate from the optional latitude and
 * longitude.
 */
package com.siemens.live.navigation.core.domain.model.trip

/**
 * Common device-independent data class for origin or destination details.
 *
 * @property name Name of the origin or destination.
 * @property type Origin / destination type.
 * @property time Planned time.
 * @property date Planned date.
 * @property timezone Timezone.
 * @property realTimeTime Real-time updated time.
 * @property realTimeDate Real-time updated date.
 * @property latitude Angular distance north of the equator.
 * @property longitude Angular distance east of the meridian.
 * @property platform Planned platform.
 * @property realTimePlatform Real-time updated platform.
 */
data class OriginDestination(
    val name: String,
    val type: OriginDestinationType,
    val time: String,
    val date: String,
    val timezone: String?,
    val realTimeTime: String?,
    val realTimeDate: String?,
    val latitude: Double?,
    val longitude: Double?,
    val platform: Platform?,
    val realTimePlatform: Platform?,
    val notes: List<Note>?
) {
    /**
     * Not stored: each read builds a new Pair from latitude and longitude and converts it with
     * toCoordinate. What a null latitude or longitude gives is therefore decided by toCoordinate
     * on every access.
     */
    val coordinate: Coordinate?
        get() = Pair(latitude, longitude).toCoordinate()
}
