/*
 * The state of journey tracking as the app sees it, from syncing through ready, tracking and
 * checking out to closed.
 */
package com.zalririx.sdk.api.services.tracking

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

sealed class SdkState {
    object Sync : SdkState()

    data class NotReady(val reasons: Set<JourneyTracking.NotReadyReason>) : SdkState()

    data class Ready(val nearbyStations: List<Station>) : SdkState()

    object CheckingIn : SdkState()

    data class Tracking(val tracker: Tracker) : SdkState()

    data class TrackingIdle(val tracker: Tracker, val reasons: Set<JourneyTracking.TrackingIdleReason>) : SdkState()

    data class CheckingOut(val reason: Set<JourneyTracking.CheckingOutReason>) : SdkState()

    object Closing : SdkState()

    data class Closed(val trackerId: TrackerId) : SdkState()
}
