/*
 * Condenses a DataWindow into a serializable summary: its start, end, reading count and largest
 * gap between readings as a fraction of the window length, built by fromDataWindow.
 */
package com.zalririx.sdk.internal.domains.events.motiondata

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.DataWindow
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("window")
class MotionDataWindow(
    @SerialName("start") @Serializable(with = InstantSerializer::class) val start: Instant,
    @SerialName("end") @Serializable(with = InstantSerializer::class) val end: Instant,
    @SerialName("numReadings") val numReadings: Int,
    @SerialName("maxGapAsRatioOfWindow") val maxGapAsRatioOfWindow: Float
) {

    companion object {
        fun fromDataWindow(dataWindow: DataWindow) = MotionDataWindow(
            start = Instant.ofEpochMilli(dataWindow.start.toEpochMilli()),
            end = Instant.ofEpochMilli(dataWindow.end.toEpochMilli()),
            numReadings = dataWindow.readings.size,
            // Largest gap between consecutive readings, relative to the whole window duration
            maxGapAsRatioOfWindow = if (dataWindow.readings.size < 2) 0F else {
                // Sorting first keeps every gap non-negative, and the size guard matters because
                // max() throws on the empty list zipWithNext gives for fewer than two readings.
                val maxGapInMillis =
                    dataWindow.readings
                        .sortedBy { it.timestamp }
                        .zipWithNext { first, second -> second.timestamp.toEpochMilli() - first.timestamp.toEpochMilli() }
                        .max()
                val totalWindowDurationInMillis =
                    dataWindow.end.toEpochMilli() - dataWindow.start.toEpochMilli()
                // With readings at 0, 300 and 1000 ms in a 0–1000 ms window, the gaps are 300 and
                // 700, so the ratio is 0.7.
                maxGapInMillis.toFloat() / totalWindowDurationInMillis
            }
        )
    }
}
