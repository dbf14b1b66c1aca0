/*
 * Lists why a checkout happened. Each constant is serialized by its camelCase @SerialName, so
 * renaming a constant keeps the format, but editing a SerialName changes it.
 */
package com.zalririx.sdk.internal.domains.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class CheckoutReason {
    @SerialName("backendAutoClose")
    BACKEND_AUTO_CLOSE,

    @SerialName("backendZombieClose")
    BACKEND_ZOMBIE_CLOSE,

    @SerialName("beOut")
    BE_OUT,

    @SerialName("trackingIdle")
    TRACKING_IDLE,

    @SerialName("userAction")
    USER_ACTION,

    @SerialName("closedElsewhere")
    CLOSED_ELSEWHERE
}
