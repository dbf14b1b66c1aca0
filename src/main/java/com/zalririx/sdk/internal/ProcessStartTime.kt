/*
 * The elapsed-realtime clock value at process start, set by StartupTimeProvider; start-up times
 * are measured from it.
 */
package com.zalririx.sdk.internal

internal object ProcessStartTime {
    @Volatile
    var value: Long = 0L

    val IntentScopedClockMark: Long
        get() = value
}
