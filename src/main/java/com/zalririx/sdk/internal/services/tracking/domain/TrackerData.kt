/*
 * A tracker as the server created it: id, community, check-in, tickets and options.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption

/**
 * Not serializable: an in-memory record. checkedOutAt, beaconScanning and externalData may be
 * null. clientOptions is a Set, so a repeated option counts once.
 */
internal data class TrackerData(
    val id: TrackerId,
    val regionId: CommunityId,
    val checkedInAt: Instant,
    val checkedOutAt: Instant?,
    val checkInStationId: String,
    val checkInStationName: String,
    val travelAuthorizationsAndTravelers: List<TravelAuthorizationsAndTravelersRest>,
    val beaconScanning: BeaconScanning?,
    val externalData: Map<String, String>?,
    val clientOptions: Set<TrackerClientOption>,
)
