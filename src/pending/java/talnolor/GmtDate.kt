/*
 * Holds an immutable GMT date-time as separate calendar fields plus a timestamp. Ordering compares
 * only the timestamp, while equals and hashCode use every field, so two instances can compare as 0
 * yet be unequal. hashCode folds the fields in declaration order with the multiplier 31.
 */
package talnolor

class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: DayOfWeek,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {

    /**
     * Long.compareTo returns a negative value, zero or a positive value for earlier, equal or
     * later timestamps.
     */
    fun compareTimestamps(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

    override fun compareTo(other: GMTDate): Int {
        return compareTimestamps(other)
    }

    override fun toString(): String =
        "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, dayOfWeek=$dayOfWeek, dayOfMonth=$dayOfMonth, dayOfYear=$dayOfYear, month=$month, year=$year, timestamp=$timestamp)"

    /**
     * Equal only when all nine fields match, checked one by one; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GMTDate) return false

        if (seconds != other.seconds) return false
        if (minutes != other.minutes) return false
        if (hours != other.hours) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (dayOfYear != other.dayOfYear) return false
        if (month != other.month) return false
        if (year != other.year) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seconds.hashCode()
        result = 31 * result + minutes.hashCode()
        result = 31 * result + hours.hashCode()
        result = 31 * result + dayOfWeek.hashCode()
        result = 31 * result + dayOfMonth.hashCode()
        result = 31 * result + dayOfYear.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    companion object {
        /**
         * Shared constant created by calling GMTDate with 0.
         */
        val EPOCH = GMTDate(0)
    }
}
