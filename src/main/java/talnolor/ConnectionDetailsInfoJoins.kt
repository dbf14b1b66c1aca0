package talnolor

import android.content.Context
import de.talnolor.data.MyCalendar
import de.talnolor.data.StyledProductIcon

/*
 * The kinds of service a connection's sections need a hint for, and the date and time texts of the sharing hint under
 * the names it calls.
 */

/** What a section of a connection is, as far as the connection details' hints go. */
enum class ServiceType {
    /** The ride has to be reserved (phone message, on-demand journey, taxi). */
    RESERVATION,

    /** A sharing vehicle. */
    SHARING
}

/** The date of [calendar], without the day name ([TimeTextUtils.formatDateNoDay]). */
fun TimeTextUtils.formatDate(calendar: MyCalendar, context: Context): String = formatDateNoDay(calendar, context)

/** The time of day of [calendar] ([TimeTextUtils.formatTimeOfDay]). */
fun TimeTextUtils.formatTime(calendar: MyCalendar, context: Context, forcePolish: Boolean): String =
    formatTimeOfDay(calendar, context, forcePolish)

/** The icon's key: its icon resource name, the product key ProductResourceProvider uses. */
val StyledProductIcon.key: String?
    get() = iconResource
