/*
 * Gives event times: the device clock corrected by the offset to the server clock measured from
 * the server's info answer. Without a measurement the device clock is used as it is.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

internal class ServerClock {
    @Volatile
    private var offsetMillis: Long? = null

    fun onServerTime(serverTime: Instant, requestStart: Long, requestEnd: Long) {
        // The server read its clock somewhere during the request; take the middle.
        offsetMillis = serverTime.toEpochMilli() - (requestStart + requestEnd) / 2
    }

    fun now(): EventTimestamp {
        val offset = offsetMillis
        val device = System.currentTimeMillis()
        return if (offset == null) {
            EventTimestamp(Instant.ofEpochMilli(device), ClockType.DEVICE_CLOCK)
        } else {
            EventTimestamp(Instant.ofEpochMilli(device + offset), ClockType.SERVER_CLOCK)
        }
    }
}
