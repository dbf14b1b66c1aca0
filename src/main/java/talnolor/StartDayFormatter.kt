package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.utils.CalendarUtils
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Formats the day and time a connection starts on, seen from a given day: tomorrow gives the time alone, a day of
 * the coming week its weekday and time, any other day its date and time.
 */
class StartDayFormatter(private val connection: Connection) {

    fun format(now: MyCalendar): String {
        val departure = CalendarUtils.getSectionCalendar(connection, connection.getSection(0), true)
        val time = departure.formatTime()
        return when (departure.daysSinceBase - now.daysSinceBase) {
            1 -> time
            in 2..7 -> departure.format2("EEEE") + " " + time
            else -> departure.dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) + " " + time
        }
    }
}
