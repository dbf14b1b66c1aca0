/*
 * Models the journey as a closed set of states, each carrying only the data its phase needs, so a
 * `when` over them must handle every case. States from Tracking through Closing hold the live
 * tracker, while Closed keeps only its id.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

import arrow.core.NonEmptyList
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.InternalJourneyTracker
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

sealed class JourneyStateWithTracker : JourneyState() {

  /**
   * NonEmptyList means a Ready state always has at least one station.
   */
  data class Ready(val stations: NonEmptyList<Station>) : JourneyStateWithTracker()
  data class NotReady(val reasons: Set<JourneyTracking.NotReadyReason>) : JourneyStateWithTracker()

  data class CheckingIn(val paramsWithPositions: CheckInParamsWithPositions) : JourneyStateWithTracker()

  data class Tracking(val tracker: InternalJourneyTracker) : JourneyStateWithTracker()
  /**
   * Idle and CheckingOut add the reasons to the same tracker that Tracking holds.
   */
  data class TrackingIdle(val tracker: InternalJourneyTracker, val reasons: Set<JourneyTracking.TrackingIdleReason>) :
    JourneyStateWithTracker()

  data class CheckingOut(val tracker: InternalJourneyTracker, val reasons: Set<JourneyTracking.CheckingOutReason>) :
    JourneyStateWithTracker()

  data class Closing(val tracker: InternalJourneyTracker) : JourneyStateWithTracker()

  /**
   * Sync carries no data, so one shared instance serves every use.
   */
  data object Sync : JourneyStateWithTracker()

  data class Closed(val trackerId: TrackerId, val closingSource: JourneyTracking.ClosingSource) : JourneyStateWithTracker()
}
