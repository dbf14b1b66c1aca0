/*
 * Exports a connection to the calendar through CalendarExportHelper.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Connection

suspend fun Connection.action(context: Context) {
    CalendarExportHelper(this).export(context)
}
