/*
 * Wraps a ZonedDateTime in a mutable calendar. The add and set methods replace the held value and
 * return the same object for chaining, while plusHours2 and withTime build new objects. A time can
 * come from epoch millis, a ZonedDateTime, a parsed ISO text, or a day count from BASE_DATE plus
 * an encoded HHMM value. It can be read back the same ways and through Calendar-style field codes.
 * Comparisons against other calendars or the current time use whole minutes unless exact is set.
 */
package de.talnolor.data

import de.talnolor.utils.DateTimeUtils
import kotlinx.serialization.Serializable
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale

@Serializable(with = MyCalendarSerializer::class)
class MyCalendar {
    /**
     * Only replaced through the mutators below; since ZonedDateTime is immutable, a copy that
     * shares it is not affected by later changes to this one.
     */
    var dateTime: ZonedDateTime
        private set

    val timeMillis: Long get() = dateTime.toInstant().toEpochMilli()
    /**
     * Counts whole days from BASE_DATE, so 10:00 on the day after the base gives 1.
     */
    val daysSinceBase: Int get() = ChronoUnit.DAYS.between(BASE_DATE, dateTime).toInt()
    /**
     * Encodes the time of day as HHMM, so 14:05 gives 1405.
     */
    val hourMinute: Int get() = getField(Calendar.HOUR_OF_DAY) * 100 + getField(Calendar.MINUTE)
    val offsetMillis: Int get() = getOffsetMillis()
    /**
     * Truncates both values to whole minutes before subtracting, so the result changes only at
     * minute boundaries.
     */
    val minutesFromNow: Long get() = timeMillis / 1000 / 60 - DateTimeUtils.currentTimeMillis / 1000 / 60

    @JvmOverloads
    fun isAfterNow(exact: Boolean = false): Boolean = compareWith(DateTimeUtils.newDateTime(), exact) > 0

    @JvmOverloads
    fun isAtOrAfter(other: MyCalendar, exact: Boolean = false): Boolean = compareWith(other.dateTime, exact) >= 0

    @JvmOverloads
    fun isAtOrAfterNow(exact: Boolean = false): Boolean = compareWith(DateTimeUtils.newDateTime(), exact) >= 0

    fun isBefore(other: MyCalendar, exact: Boolean = false): Boolean = compareWith(other.dateTime, exact) < 0

    @JvmOverloads
    fun isBeforeNow(exact: Boolean = false): Boolean = compareWith(DateTimeUtils.newDateTime(), exact) < 0

    @JvmOverloads
    fun isAtOrBefore(other: MyCalendar, exact: Boolean = false): Boolean = compareWith(other.dateTime, exact) <= 0

    @JvmOverloads
    fun isAtOrBeforeNow(exact: Boolean = false): Boolean = compareWith(DateTimeUtils.newDateTime(), exact) <= 0

    constructor(cal: MyCalendar) {
        dateTime = cal.dateTime
    }

    constructor(millis: Long) {
        this.dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
    }

    @JvmOverloads
    constructor(dateTime: ZonedDateTime = DateTimeUtils.newDateTime()) {
        this.dateTime = dateTime
    }

    /**
     * Decodes time as HHMM, where each 10000 and any hour of 24 or more roll into extra days: 2530
     * gives the next day at 01:30, and 12345 the next day at 23:45. The last two digits must be 0
     * to 59, or withMinute throws.
     */
    constructor(days: Int, time: Int) : this(
        BASE_DATE.plusDays((days + getDaysFromEncoded(time)).toLong())
            .withHour(getHoursFromEncoded(time))
            .withMinute(time % 100)
    )

    /**
     * Unlike addHours, leaves this calendar unchanged by working on a copy.
     */
    fun plusHours2(hours: Int): MyCalendar {
        return MyCalendar(this).addHours(hours)
    }

    /**
     * Adjusts by the difference from the current value, so a day past the month's end rolls over:
     * DATE 31 in a 30-day month lands on the 1st of the next month. MONTH is 1 to 12 and
     * DAY_OF_WEEK is 1 (Monday) to 7, as in java.time. MILLISECOND drops any sub-millisecond part.
     */
    fun setField(field: Int, value: Int): MyCalendar {
        val dt = dateTime
        dateTime = when (field) {
            Calendar.MILLISECOND -> dt.plusNanos(value * 1_000_000L - dt.nano)
            Calendar.SECOND -> dt.plusSeconds(value - dt.second.toLong())
            Calendar.MINUTE -> dt.plusMinutes(value - dt.minute.toLong())
            Calendar.HOUR_OF_DAY -> dt.plusHours(value - dt.hour.toLong())
            Calendar.DATE -> dt.plusDays(value - dt.dayOfMonth.toLong())
            Calendar.MONTH -> dt.plusMonths(value - dt.monthValue.toLong())
            Calendar.YEAR -> dt.withYear(value)
            Calendar.DAY_OF_WEEK -> dt.with(ChronoField.DAY_OF_WEEK, value.toLong());
            else -> throw IllegalArgumentException("Field $field does not exist.")
        }
        return this
    }

    /**
     * Keeps the current zone, unlike the millis constructor, which uses the system default.
     */
    fun setTimeMillis(millis: Long): MyCalendar {
        dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), dateTime.zone)
        return this
    }

    // New calendar on this day at the given encoded time
    /** The name older callers use for withTime. */
    fun copyWithDayCode(time: Int): MyCalendar = withTime(time)

    /** The name older callers use for minusMinutes. */
    fun minutesDifference(other: MyCalendar): Long = minusMinutes(other)

    /**
     * Keeps the day but resets the zone to the system default through BASE_DATE.
     */
    fun withTime(time: Int): MyCalendar {
        return MyCalendar(daysSinceBase, time)
    }

    fun addDays(days: Int): MyCalendar {
        dateTime = dateTime.plusDays(days.toLong())
        return this
    }

    fun addHours(hours: Int): MyCalendar {
        dateTime = dateTime.plusHours(hours.toLong())
        return this
    }

    fun addMinutes(minutes: Int): MyCalendar {
        dateTime = dateTime.plusMinutes(minutes.toLong())
        return this
    }

    fun addSeconds(seconds: Int): MyCalendar {
        dateTime = dateTime.plusSeconds(seconds.toLong())
        return this
    }

    /**
     * Without exact, counts whole minutes between the two values, so gaps under a minute compare
     * as equal: 10:00:30 against 10:00:00 gives 0, so isAfterNow is false while isAtOrAfterNow is
     * true.
     */
    fun compareWith(other: ZonedDateTime, exact: Boolean): Int {
        return if (exact) dateTime.compareTo(other) else ChronoUnit.MINUTES.between(other, dateTime)
            .compareTo(0)
    }

    /**
     * ZonedDateTime equality also compares the zone, so the same instant in two zones is not
     * equal, whereas compareTo orders by instant first.
     */
    override fun equals(other: Any?): Boolean {
        return other is MyCalendar && other.dateTime == dateTime
    }

    override fun hashCode(): Int {
        return dateTime.hashCode()
    }

    operator fun compareTo(other: MyCalendar): Int {
        return dateTime.compareTo(other.dateTime)
    }

    fun format3(pattern: String): String = format2(pattern)

    /**
     * An invalid pattern makes ofPattern throw IllegalArgumentException.
     */
    fun format2(pattern: String, locale: Locale = Locale.getDefault()): String {
        return DateTimeFormatter.ofPattern(pattern).withLocale(locale).format(dateTime)
    }

    /**
     * Truncates each side to whole minutes first, so 10:00:59 and 10:01:00 differ by 1.
     */
    infix fun minusMinutes(other: MyCalendar): Long {
        return timeMillis / 1000 / 60 - other.timeMillis / 1000 / 60
    }

    fun toIsoDateString(): String {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(dateTime)
    }

    @JvmOverloads
    fun formatDateTime(withSeconds: Boolean = false): String =
        (if (withSeconds) DateTimeUtils.dateHourMinuteSecondFormatter else DateTimeUtils.dateHourMinuteFormatter).format(
            dateTime
        )

    @JvmOverloads
    fun formatTime(withSeconds: Boolean = false): String =
        (if (withSeconds) DateTimeUtils.hourMinuteSecondFormatter else DateTimeUtils.hourMinuteFormatter).format(
            dateTime
        )

    fun getField(field: Int): Int {
        return when (field) {
            Calendar.MILLISECOND -> dateTime.nano / 1_000_000
            Calendar.SECOND -> dateTime.second
            Calendar.MINUTE -> dateTime.minute
            Calendar.HOUR_OF_DAY -> dateTime.hour
            Calendar.DATE -> dateTime.dayOfMonth
            Calendar.MONTH -> dateTime.monthValue
            Calendar.YEAR -> dateTime.year
            Calendar.DAY_OF_WEEK -> dateTime.dayOfWeek.value;
            else -> throw IllegalArgumentException("Field $field does not exist.")
        }
    }

    override fun toString(): String {
        return formatDateTime()
    }

    /**
     * Gives the offset of this calendar's zone at the given instant, so a +01:00 offset gives
     * 3600000.
     */
    fun getOffsetMillis(millis: Long = timeMillis): Int {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), dateTime.zone).offset.totalSeconds * 1000
    }

    /** The offset from UTC at this calendar's own time, in milliseconds (PushMigrations shifts stored times by it). */
    fun getTimeOffset(): Long = getOffsetMillis().toLong()

    companion object {
        // Fixed once in the system zone when the class is set up; daysSinceBase and the day-code
        // constructor both count from it.
        private val BASE_DATE = ZonedDateTime.of(1979, 12, 31, 0, 0, 0, 0, ZoneId.systemDefault());

        // A bare date gets midnight appended, and the result is placed in the system zone.
        // Malformed text makes the parse throw DateTimeParseException.
        @JvmStatic
        fun parse(text: String): MyCalendar {
            var str = text
            if (!str.contains("T")) {
                str += "T00:00:00"
            }
            return MyCalendar(DateTimeFormatter.ISO_LOCAL_DATE_TIME.parse(str, LocalDateTime::from).atZone(ZoneId.systemDefault()))
        }

        private fun getDaysFromEncoded(minuteOfDay: Int): Int {
            return minuteOfDay / 10000 + minuteOfDay / 100 % 100 / 24
        }

        private fun getHoursFromEncoded(minuteOfDay: Int): Int {
            return minuteOfDay / 100 % 100 % 24
        }
    }
}
