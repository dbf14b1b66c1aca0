/*
 * Serializable record of where a journey handle came from, its payload string and an optional
 * reference stop and date, stored under the keys src, data, stop and date.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JourneyHandle(
        @SerialName("src")
        val source: Source,
        @SerialName("data")
        val data: String?,
        @SerialName("stop")
        val referenceStop: Stop? = null,
        @SerialName("date")
        val referenceDate: MyCalendar? = null
) {
    enum class Source {
        HCI,
        KERNEL,
        UNKNOWN;
    }
}
