package talnolor

/**
 * A line subscription's filter as the line web page writes it: "1;<weekdays>;<start>;<end>;<start>;<end>...", the
 * weekdays one character per day from Monday ('1' selected), the times "HH:mm".
 */
class WebAboSettings {
    var weekdays: String? = null

    val timeRanges: MutableList<TimeRange> = ArrayList()

    /** The selected weekdays, Monday first; null when no day is selected. */
    fun selectedWeekdays(): BooleanArray? {
        val days = weekdays ?: return null
        val selected = BooleanArray(7) { it < days.length && days[it] == '1' }
        return if (selected.any { it }) selected else null
    }

    /** One time range of the filter; written as the page reads it, "<start>;<end>". */
    data class TimeRange(val start: String, val end: String) {
        override fun toString(): String = "$start;$end"
    }

    companion object {
        /** The days a line subscription without a filter is sent for: every day of the week. */
        val DEFAULT_WEEKDAYS: BooleanArray
            get() = BooleanArray(7) { true }
    }
}
