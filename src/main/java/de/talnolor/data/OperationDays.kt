/*
 * Describes on which days something runs within a period, with one bitfield character for each
 * day.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OperationDays(
        @SerialName("from") val periodBegin: MyCalendar? = null,
        @SerialName("to") val periodEnd: MyCalendar? = null,
        @SerialName("bits") val bitfield: String? = null,
        @SerialName("desc") val description: String? = null) {

    /**
     * When all three are set, the bitfield needs one character per day with both ends counted, so
     * a period that starts and ends on the same day needs length 1.
     */
    init {
        if (bitfield != null && periodBegin != null && periodEnd != null) {
            val days = periodEnd.daysSinceBase - periodBegin.daysSinceBase + 1
            require(days == bitfield.length) {
                "bitfield does not match period: $days/${bitfield.length}"
            }
        }
    }

    companion object { fun serializer(): kotlinx.serialization.KSerializer<OperationDays> = de.talnolor.data.json.reflectiveSerializer() }
}
