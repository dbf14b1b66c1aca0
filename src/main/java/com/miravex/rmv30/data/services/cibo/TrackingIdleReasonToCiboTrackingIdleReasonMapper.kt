/*
 * Translates the SDK's reason for idle tracking into the app's idle reason, keeping each location
 * reason distinct.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboTrackingIdleReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking

/**
 * Maps [JourneyTracking.TrackingIdleReason] to [CiboTrackingIdleReason].
 */
class TrackingIdleReasonToCiboTrackingIdleReasonMapper {

    fun map(reason: JourneyTracking.TrackingIdleReason): CiboTrackingIdleReason {
        // Each of the three location reasons maps to the value of the same name. With no else
        // branch, a reason added to the SDK must be mapped here.
        return when (reason) {
            JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE -> {
                CiboTrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE
            }

            JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION -> {
                CiboTrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION
            }

            JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY -> {
                CiboTrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY
            }
        }
    }
}
