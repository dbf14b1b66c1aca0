/*
 * The tracker of the journey being tracked, as the SDK keeps it: the server's tracker data and the
 * events added to it.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.TravelAuthorizationRenderer
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorizationsAndTravelers
import com.zalririx.sdk.internal.domains.events.TicketClosedEvent
import com.zalririx.sdk.internal.domains.events.TicketOpenedEvent
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData

/**
 * Exposes the server's tracker data through the public Tracker interface and records ticket events
 * into the pending event store under the tracker's id. Most properties read straight from data,
 * elapsed time and event stamps come from the shared ServerClock, and JourneyTrackingImpl moves
 * trackerState from TRACKING through CHECKOUT and CLOSING to CLOSED.
 */
class InternalJourneyTracker internal constructor(
    internal val data: TrackerData,
    private val eventStore: TrackingEventStore,
    private val clock: ServerClock,
) : Tracker {
    /**
     * Volatile because the state is written from the tracking coroutines while app threads read
     * it.
     */
    @Volatile
    override var trackerState: TrackerState = TrackerState.TRACKING
        internal set

    override val trackerId: TrackerId
        get() = data.id

    override val communityId: CommunityId
        get() = data.regionId

    override val trackerStartTime: Instant
        get() = data.checkedInAt

    /**
     * Computed on every read: checked in at 10 000 ms with the clock at 70 000 ms gives 60 s.
     */
    override val trackerElapsedTime: Duration
        get() = Duration.between(data.checkedInAt, clock.now().timestamp)

    override val checkInStationName: String
        get() = data.checkInStationName

    override val travelAuthorizationRenderer: TravelAuthorizationRenderer?
        get() = null

    /**
     * A copy made once at construction; changes to it do not reach data.externalData.
     */
    override val externalData: MutableMap<String, String> = data.externalData.orEmpty().toMutableMap()

    /**
     * Both ticket events are only stored, stamped with the server clock; they reach the server
     * with the next flush of this tracker.
     */
    override fun addTicketOpenedEvent() {
        eventStore.add(data.id, TicketOpenedEvent(clock.now()))
    }

    override fun addTicketClosedEvent() {
        eventStore.add(data.id, TicketClosedEvent(clock.now()))
    }

    override fun getTravelAuthorizationsAndTravelers(): List<TravelAuthorizationsAndTravelers> =
        data.travelAuthorizationsAndTravelers
}
