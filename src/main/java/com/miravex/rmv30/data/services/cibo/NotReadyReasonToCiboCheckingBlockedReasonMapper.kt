/*
 * Maps the SDK's reasons why tracking is not ready to the reasons the app shows for a blocked
 * check-in. Several SDK reasons share one app reason, and reasons without a specific app value
 * fall back to UNKNOWN.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking

/**
 * Mapper for [JourneyTracking.NotReadyReason] to [CiboCheckInBlockedReason].
 *
 * This class provides a method to map [JourneyTracking.NotReadyReason]s, which represent the reasons
 * why the journey tracking cannot proceed, into corresponding [CiboCheckInBlockedReason]s.
 */
class NotReadyReasonToCiboCheckingBlockedReasonMapper {
    /**
     * Maps a [JourneyTracking.NotReadyReason] to the corresponding [CiboCheckInBlockedReason].
     *
     * @param reason The [JourneyTracking.NotReadyReason] to be mapped.
     * @return The corresponding [CiboCheckInBlockedReason].
     */
    fun map(reason: JourneyTracking.NotReadyReason): CiboCheckInBlockedReason {
        // With no else branch, the when must cover every SDK reason, so a reason added to the SDK
        // must be given a mapping here.
        return when (reason) {
            JourneyTracking.NotReadyReason.CONNECTIVITY ->
                CiboCheckInBlockedReason.NO_INTERNET_CONNECTION

            JourneyTracking.NotReadyReason.SERVER_FAILURE -> CiboCheckInBlockedReason.SERVER_FAILURE
            // The three location reasons (not available, insufficient accuracy permission, wrong
            // accuracy) all become LOCATION_SERVICE_NOT_AVAILABLE, so callers cannot tell them
            // apart.
            JourneyTracking.NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE,
            JourneyTracking.NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION,
            JourneyTracking.NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY,
                -> CiboCheckInBlockedReason.LOCATION_SERVICE_NOT_AVAILABLE

            JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE -> CiboCheckInBlockedReason.ACTIVE_ON_OTHER_DEVICE
            // Loading stations, no nearby station, unable to display ticket, expired client and
            // station lookup disabled all become UNKNOWN.
            JourneyTracking.NotReadyReason.LOADING_STATIONS -> CiboCheckInBlockedReason.UNKNOWN

            JourneyTracking.NotReadyReason.NO_NEARBY_STATION -> CiboCheckInBlockedReason.UNKNOWN
            JourneyTracking.NotReadyReason.UNABLE_TO_DISPLAY_TICKET -> CiboCheckInBlockedReason.UNKNOWN
            JourneyTracking.NotReadyReason.EXPIRED_CLIENT -> CiboCheckInBlockedReason.UNKNOWN
            JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED -> CiboCheckInBlockedReason.AIRPLANE_MODE_ENABLED

            JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED -> CiboCheckInBlockedReason.UNKNOWN
        }
    }
}
