/*
 * A time window of motion sensor readings.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

data class DataWindow(
    val start: Instant,
    val end: Instant,
    val readings: List<Reading>,
) {
    data class Reading(val timestamp: Instant, val values: List<Float>)
}
