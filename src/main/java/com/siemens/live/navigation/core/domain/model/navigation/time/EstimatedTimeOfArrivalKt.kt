/*
 * Splits the optional millisecond duration into hours and minutes, and returns null when no
 * duration is set.
 */
package com.siemens.live.navigation.core.domain.model.navigation.time

fun EstimatedTimeOfArrival.toDurationHoursAndMinutes(): EstimatedDuration? {
    if (this.durationInMillis == null) return null
    // Integer division truncates the values. For example, 5,430,000 ms gives 1 hour, and the
    // remaining 1,830,000 ms divided by 60,000 gives 30 minutes. Any leftover seconds are dropped.
    return EstimatedDuration(
        durationHours = this.durationInMillis / 3600000,
        durationMinutes = (this.durationInMillis % 3600000) / 60000
    )
}
