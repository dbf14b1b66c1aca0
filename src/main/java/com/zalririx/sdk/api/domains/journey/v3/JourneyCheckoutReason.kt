/*
 * What ended a journey.
 */
package com.zalririx.sdk.api.domains.journey.v3

import kotlinx.serialization.SerialName

enum class JourneyCheckoutReason {
    @SerialName("beOut")
    BE_OUT,

    @SerialName("trackingIdle")
    TRACKING_IDLE,

    @SerialName("userAction")
    USER_ACTION,

    @SerialName("backendAutoClose")
    BACKEND_AUTO_CLOSE,

    @SerialName("backendZombieClose")
    BACKEND_ZOMBIE_CLOSE,

    UNKNOWN,
}
