/*
 * Formats durations given in seconds as clock text: the static formatDuration splits the total
 * into hours, minutes and seconds, while the open instance methods return values unchanged or as
 * plain numbers for subclasses to override.
 */
package talnolor

import android.content.Context
import de.talnolor.utils.toStringWithLeadingZeros

open class DurationFormatter(val context: Context) {

    open fun passThrough(duration: String?): String? {
        return duration
    }

    open fun formatNumber(duration: Int?): String? {
        return duration?.toString()
    }

    companion object {

        @JvmStatic
        fun formatDuration(duration: Int?): String? {
            if (duration == null) {
                return null
            }
            // For 3725 this gives hours 1, minutes 2 and seconds 5; with 125 the hours are 0, so
            // the hour part and its colon are left out.
            val hours = duration / 3600
            val minutes = (duration / 60) % 60
            val seconds = duration % 60

            val hoursString = if (hours != 0) {
                "${hours}:"
            } else {
                ""
            }
            return "$hoursString${minutes.toStringWithLeadingZeros(2)}:${seconds.toStringWithLeadingZeros(2)}"
        }
    }
}
