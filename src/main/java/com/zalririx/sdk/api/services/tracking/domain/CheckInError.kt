/*
 * Why a check-in was refused.
 */
package com.zalririx.sdk.api.services.tracking.domain

enum class CheckInError {
    /**
     * No user is authorized.
     */
    NOT_AUTHORIZED,

    /**
     * Tracking is not ready for a check-in, e.g. a journey is already being tracked.
     */
    NOT_READY,

    /**
     * The station is not among the nearby stations.
     */
    STATION_NOT_NEARBY,

    /**
     * The station is not served by the community.
     */
    COMMUNITY_NOT_AT_STATION,
}
