/*
 * Holds a trip's endpoints, its ordered legs and optional timing and validity metadata, and builds
 * a single polyline from the legs.
 */
package com.siemens.live.navigation.core.domain.model.trip

/**
 * Represents a complete trip with origin, destination, and multiple legs.
 */
public data class Trip(
    val origin: OriginDestination,
    val destination: OriginDestination,
    val legs: List<Leg>,
    val duration: String?,
    val realTimeDuration: String?,
    val isValid: Boolean?,
    val reconstructionContext: String?,
    val checksum: String?,
) {
    /**
     * This is set when the object is built, so copy() rebuilds it from the new legs. Legs with
     * null coordinates are skipped, and the rest are joined in leg order.
     */
    val polyline: List<Coordinate> = legs.mapNotNull { it.coordinates }.flatten()
}
