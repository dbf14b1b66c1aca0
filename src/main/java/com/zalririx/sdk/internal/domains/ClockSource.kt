package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.ClockSourceSerializer
import kotlinx.serialization.Serializable

/**
 * Describes the clock source for a timestamp.
 */
@Serializable(with = ClockSourceSerializer::class)
enum class ClockSource {

    /**
     * The timestamp comes from the client.
     */
    CLIENT,

    /**
     * The timestamp comes from the server.
     */
    SERVER,

    /**
     * The timestamp comes from both the client and the server.
     */
    CLIENT_SERVER,

    /**
     * The timestamp comes from both the client and the server, using a fixed client server time offset.
     */
    CLIENT_SERVER_FIXED_OFFSET,

    /**
     * The clock source is unknown.
     */
    UNKNOWN
}
