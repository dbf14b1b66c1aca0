/*
 * Exposes a read-only view of one tracker session: its identity, state, check-in station and
 * timing. It also offers a mutable external-data map and two calls that record ticket events,
 * while implementations supply all behavior.
 */
package com.zalririx.sdk.api.services.tracking

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.TravelAuthorizationRenderer
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorizationsAndTravelers

// State of a tracker session and the travel authorizations of its travelers.
interface Tracker {
    val trackerId: TrackerId
    val communityId: CommunityId
    /**
     * Holds one of the TrackerState values, from NOT_LOADED through CLOSED.
     */
    val trackerState: TrackerState
    val trackerElapsedTime: Duration
    val trackerStartTime: Instant
    val checkInStationName: String
    /**
     * Nullable, so callers must handle a tracker that has no renderer.
     */
    val travelAuthorizationRenderer: TravelAuthorizationRenderer?

    // custom external data of this tracker
    val externalData: MutableMap<String, String>

    // records that a ticket was opened
    fun addTicketOpenedEvent()

    // records that a ticket was closed
    fun addTicketClosedEvent()

    // The different travelers with their corresponding travel authorization this tracker holds
    fun getTravelAuthorizationsAndTravelers(): List<TravelAuthorizationsAndTravelers>
}
