@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

/**
 * [TimingLogger] is a small helper class for logging timing information.
 */
object TimingLogger {

    /**
     * Log [s] as the message for [t] and [fa].
     */
    @JvmStatic
    fun log(t: Task, fa: TaskQueue, s: String) = logTimed(t, fa, s)

    /**
     * Format the given duration [l] into a more readable representation.
     */
    @JvmStatic
    fun formatDuration(l: Long): String {
        // Rounds half away from zero. The 999_500 thresholds move values that would round to 1000
        // into the next unit: 999_499 gives "999 µs", 999_500 gives "1 ms", and -1_500 gives "-2
        // µs".
        var s = if (l <= -999_500_000L)
            ((l - 500_000_000) / 1_000_000_000).toString() + " s "
        else if (l <= -999_500L)
            ((l - 500_000) / 1_000_000).toString() + " ms"
        else if (l <= 0L)
            ((l - 500) / 1_000).toString() + " \u00b5s"
        else if (l < 999_500L)
            ((l + 500) / 1_000).toString() + " \u00b5s"
        else if (l < 999_500_000L)
            ((l + 500_000) / 1_000_000).toString() + " ms"
        else
            ((l + 500_000_000) / 1_000_000_000).toString() + " s "
        // Right-aligned to at least six characters; longer strings are not cut.
        return String.format("%6s", s)
    }

    /**
     * Log [s], padded to 22 characters, for [t], prefixed with [fa]'s f().
     */
    @JvmStatic
    fun logTimed(t: Task, fa: TaskQueue, s: String) {
        // The message is left-aligned in 22 characters so that the values after the colon line up.
        TaskRunner.logger.fine("${fa.name} ${String.format("%-22s", s)}: ${t.name}")
    }

}
