/*
 * Whether the server sees the traveller inside or outside the vehicle.
 */
package com.zalririx.sdk.api.services.beout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BeOutInOutStatus {
    @SerialName("in")
    IN,

    @SerialName("out")
    OUT,
}
