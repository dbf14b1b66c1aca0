/*
 * One leg of a trip: its position in the trip, its kind, where it starts and ends, the stops and
 * products of a public transport ride, the route geometry and the leg's realtime state.
 */
package com.siemens.live.navigation.core.domain.model.trip

/**
 * @property idx Position of the leg in [Trip.legs].
 * @property direction Direction text of a public transport ride.
 * @property distance Length in meters.
 * @property duration Duration as ISO-8601 text, for example "PT12M".
 * @property gisRouteReference Reference of the route geometry; a walk without one is a transfer.
 * @property coordinates Route geometry, in travel order.
 */
data class Leg(
    val idx: Int,
    val type: LegType,
    val origin: OriginDestination,
    val destination: OriginDestination,
    val stops: List<Stop>?,
    val products: List<Product>?,
    val direction: String?,
    val distance: Int?,
    val duration: String?,
    val gisRouteReference: String?,
    val gisRoute: GisRoute?,
    val coordinates: List<Coordinate>?,
    val isCancelled: Boolean = false,
    val isPartiallyCancelled: Boolean = false,
    val isReachable: Boolean = true,
    val isUncertainlyDelayed: Boolean = false,
    val isRedirected: Boolean = false,
)

/**
 * The leg after this one in [trip], or null for the last leg.
 */
fun Leg.nextLeg(trip: Trip): Leg? = trip.nextLeg(idx)

/**
 * The leg before this one in [trip], or null for the first leg.
 */
fun Leg.previousLeg(trip: Trip): Leg? = trip.previousLeg(idx)
