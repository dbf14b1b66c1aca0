/*
 * Builds a calendar export request from a location and a date and passes it to the calendar
 * exporter.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar

suspend fun forCalendar(context: Context, location: Location, calendar: MyCalendar) {
    val request = CalendarExportRequest(location = location, calendar = calendar)

    CalendarExporter.exportToCalendar(context, request)
}
