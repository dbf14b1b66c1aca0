package talnolor

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import de.talnolor.data.Connection
import de.talnolor.data.ExportMode
import de.talnolor.data.MyCalendar

/*
 * The export of a connection, whose subject and text the server's share answer fills in ([ShareState]), handed to
 * the app that does the export.
 */

/** A connection's export in one [exportMode]; [export] hands it to the app that does it. */
abstract class ExportHelper(val connection: Connection) : ShareState() {

    abstract fun exportMode(): ExportMode

    abstract fun export(context: Context)
}

/** Shares the connection as a message (mail or any app that takes text). */
class MailExportHelper(connection: Connection) : ExportHelper(connection) {

    override fun exportMode(): ExportMode = ExportMode.MAIL

    override fun export(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }
}

/** Adds the connection to a calendar: from its planned departure to its planned arrival. */
class CalendarExportHelper(connection: Connection) : ExportHelper(connection) {

    override fun exportMode(): ExportMode = ExportMode.CALENDAR

    override fun export(context: Context) {
        val date = connection.date.daysSinceBase
        val begin = MyCalendar(date, connection.departureStop.departureTime).timeMillis
        val end = MyCalendar(date, connection.arrivalStop.arrivalTime).timeMillis
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
            .putExtra(CalendarContract.Events.TITLE, subject)
            .putExtra(CalendarContract.Events.DESCRIPTION, text)
        context.startActivity(intent)
    }
}
