package talnolor

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar

/**
 * The process-wide store of the connection reminders (alerts) that were set. [PushStartupTask] drops the alerts
 * whose departure lies more than two hours back; [ConnectionAlertViewModel] removes one alert by its id. Both lock
 * the instance while removing; the members here lock the same monitor.
 *
 * Nothing in this source sets an alert, so the store stays empty and those removals find nothing. The start-up
 * cleaning runs only when DETAILS_REMINDERS_ENABLED is set and below Android 14.
 * The calls of PushChannelManager (not compiled: get, reminders, isScheduled, update, add) are not served here.
 */
class PushAlertManager private constructor() {

    /** One alert that was set: its [id] and the [journey] it reminds of. */
    class Alert(val id: String, val journey: AlertJourney)

    /**
     * The reminded trip: its [connection] and the day of its departure ([departureTime]); the departure instant is
     * `departureTime.copyWithDayCode(connection.dayCode)`.
     */
    class AlertJourney(val connection: Connection, val departureTime: MyCalendar)

    private val alerts = mutableListOf<Alert>()

    /** A copy of the alerts that were set, so callers may remove while iterating. */
    @Synchronized
    fun getAlerts(): List<Alert> = alerts.toList()

    /** Removes the alerts of [journey]. */
    @Synchronized
    fun removeAlert(journey: AlertJourney) {
        alerts.removeAll { it.journey == journey }
    }

    /** Removes the alert with the id [alertId]. */
    @Synchronized
    fun removeAlert(alertId: String) {
        alerts.removeAll { it.id == alertId }
    }

    companion object {
        @Volatile
        private var instance: PushAlertManager? = null

        /** The one store of the process; [context] is not kept. */
        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): PushAlertManager =
            instance ?: synchronized(this) { instance ?: PushAlertManager().also { instance = it } }
    }
}

/**
 * The encoded departure time (day offset and minutes) of a connection, the value [MyCalendar.copyWithDayCode]
 * takes; the app keeps it as the first stop's departure time.
 */
internal val Connection.dayCode: Int
    get() = departureStop.departureTime
