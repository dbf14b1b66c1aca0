/*
 * Places relative times on a calendar date and packs them into the TALNOLOR DDHHMM integer. Seconds
 * are dropped when packing, so the result is coarser than the value.
 */
package de.talnolor.model

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.plus

/**
 * Combines a LocalDate with a RelativeLocalDateTime to produce a LocalDateTime
 * @param time může být null, pokud takový je, použije se LocalTime(0, 0)
 * @return LocalDateTime
 */
public fun LocalDate.withTime(time: RelativeLocalDateTime?): LocalDateTime {
    // The day offset is added as calendar days to the receiver date before the time of day is
    // attached.
    return if (time != null) {
        LocalDateTime(
            date = plus(time.dayOffset, DateTimeUnit.DAY),
            time = time.time,
        )
    } else {
        // A null time gives midnight of the receiver date.
        LocalDateTime(date = this, time = LocalTime(0, 0))
    }
}

/**
 * Converts RelativeLocalDateTime to TALNOLOR integer format (DDHHMM).
 *
 * For example:
 * - Time 14:30 at day offset 0 = 1430
 * - Time 08:15 at day offset 2  = 20815
 *
 * If receiver is null, this returns -1.
 */
public fun RelativeLocalDateTime?.toTalnolorInt(): Int {
    this ?: return -1

    // Seconds are dropped, so day 1 at 08:15:30 packs to 10815.
    return (dayOffset * 10000) + (time.hour * 100) + time.minute
}
