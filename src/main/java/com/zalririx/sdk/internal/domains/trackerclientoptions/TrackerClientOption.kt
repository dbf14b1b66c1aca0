/*
 * Options the server enables for a tracker. Options this SDK does not know read as null.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class TrackerClientOption {
    @SerialName("beOut")
    BE_OUT,
}
