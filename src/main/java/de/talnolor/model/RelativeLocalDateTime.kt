/*
 * Holds a time of day together with a count of whole days after a reference date, so values past
 * midnight stay ordered after earlier times. The secondary constructors fold hours of 24 or more
 * into the day count. The companion decodes packed TALNOLOR integers and parses the text that
 * toString writes, which lets the string serializer read back what it writes.
 */
package de.talnolor.model

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

@Serializable(with = RelativeLocalDateTimeAsStringSerializer::class)
public data class RelativeLocalDateTime(
    val time: LocalTime,
    val dayOffset: Int = 0
) : Comparable<RelativeLocalDateTime> {

    /**
     * @param dayOffset The number of days added to the time
     * @param hour The number of hours with allowing wrapping (24 means next day)
     * @param minute The number of minutes
     * @param second The number of seconds
     */
    public constructor(
        dayOffset: Int,
        hour: Int,
        minute: Int,
        second: Int = 0
    ) : this(
        time = LocalTime(hour % 24, minute, second),
        dayOffset = dayOffset + hour / 24,
    )

    /**
     * @param hour The number of hours with allowing wrapping (24 means next day)
     * @param minute The number of minutes
     */
    public constructor(
        hour: Int,
        minute: Int,
    ) : this(dayOffset = 0, hour = hour, minute = minute)

    public val hour: Int get() = time.hour

    public val minute: Int get() = time.minute

    public val second: Int get() = time.second

    override operator fun compareTo(other: RelativeLocalDateTime): Int {
        val dayComp = dayOffset.compareTo(other.dayOffset)
        // The day offset decides first, so 1_00:10 sorts after 23:50 of day 0.
        return if (dayComp == 0) this.time.compareTo(other.time) else dayComp
    }

    /**
     * Day 0 is written as the bare time, such as 08:15, and other days as offset, separator and
     * time, such as 1_08:15.
     */
    override fun toString(): String {
        return if (dayOffset == 0) {
            time.toString()
        } else {
            "$dayOffset$DAY_SEPARATOR$time"
        }
    }

    public companion object {
        private const val DAY_SEPARATOR = '_'

        /**
         * Decodes DDHHMMSS: 1081530 gives day 1 at 08:15:30, and 250000 gives hour 25, which the
         * constructor turns into day 1 at 01:00. Negative input yields null.
         */
        fun fromTalnolorIntWithSeconds(ddhhmmss: Int): RelativeLocalDateTime? {
            if (ddhhmmss < 0) {
                return null
            }
            return RelativeLocalDateTime(
                dayOffset = ddhhmmss / 1000000,
                hour = ddhhmmss / 10000 % 100,
                minute = ddhhmmss / 100 % 100,
                second = ddhhmmss % 100
            )
        }

        /**
         * Appends zero seconds, so 10815 becomes 1081500, which is day 1 at 08:15.
         */
        fun fromTalnolorInt(ddhhmm: Int): RelativeLocalDateTime? {
            return fromTalnolorIntWithSeconds(ddhhmm * 100)
        }

        fun parse(isoWithOffset: String): RelativeLocalDateTime {
            // With no separator the index is -1, so the whole string is read as the time and the
            // offset is 0.
            val separatorIndex = isoWithOffset.indexOf(DAY_SEPARATOR, 0)
            return RelativeLocalDateTime(
                time = LocalTime.parse(isoWithOffset.substring(separatorIndex + 1)),
                dayOffset = if (separatorIndex > 0) isoWithOffset.substring(0, separatorIndex).toInt() else 0
            )
        }
    }
}
