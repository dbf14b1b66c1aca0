/*
 * How a leg off public transport was travelled.
 */
package com.zalririx.sdk.api.domains.journey.v3

import kotlinx.serialization.SerialName

enum class NonPTTransportType {
    @SerialName("walk")
    WALK,

    UNKNOWN,
}
