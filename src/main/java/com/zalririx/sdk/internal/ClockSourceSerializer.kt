/*
 * The clock source of a tracking event by its wire name.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ClockSource

internal object ClockSourceSerializer : NamedEnumSerializer<ClockSource>(
    "com.zalririx.sdk.ClockSource",
    mapOf(
        ClockSource.CLIENT to "client",
        ClockSource.SERVER to "server",
        ClockSource.CLIENT_SERVER to "clientServer",
        ClockSource.CLIENT_SERVER_FIXED_OFFSET to "clientServerFixedOffset",
        ClockSource.UNKNOWN to "unknown",
    ),
    ClockSource.UNKNOWN
)
