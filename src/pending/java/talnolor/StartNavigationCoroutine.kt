/*
 * Chooses one of two callbacks from the dialog parameters. Without a connection, it passes the
 * activity, location and calendar to locationAction; with one, it passes the activity and the
 * connection to connectionAction.
 */
package talnolor

import androidx.activity.ComponentActivity
import de.talnolor.data.Connection
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar

class StartNavigationCoroutine(private val useConnection: Boolean, private val locationAction: TripleSourceFunction, private val params: CalendarExportDialog, private val connectionAction: DualSourceFunction) {

    suspend fun run() {
        if (!useConnection) {
            val activity: ComponentActivity = params.activity
            val location: Location = params.location
            val calendar: MyCalendar = params.calendar
            locationAction.invoke(activity, location, calendar)
        } else {
            // A null connection ends run without calling either callback.
            val connection: Connection = params.connection ?: return
            connectionAction.invoke(params.activity, connection)
        }
    }
}
