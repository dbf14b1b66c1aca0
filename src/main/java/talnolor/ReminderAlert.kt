package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * A reminder that was set: its [id] in the alert store (PushAlertManager.removeAlert), what it reminds of ([content],
 * [details]) and the four counts its screen shows (ConnectionAlertViewModel's countOne..countFour; they start at that
 * screen's own starting values). A reminder read from the store also has its [connection] and the search that finds it
 * again ([reqParams]; AboConnectionResolver).
 */
class ReminderAlert(val id: String, val content: String?, val details: String?) {
    /** The reminded connection, for an alert of the store ([PushAlertManager.Alert]). */
    var connection: Connection? = null

    /** The search that finds [connection] again: from its first to its last stop at its departure. */
    lateinit var reqParams: TalnolorConnectionRequestParams

    constructor(alert: PushAlertManager.Alert) : this(alert.id, null, null) {
        val reminded = alert.journey.connection
        connection = reminded
        reqParams = TalnolorConnectionRequestParams(reminded.departureStop.location, reminded.arrivalStop.location,
            alert.journey.departureTime.copyWithDayCode(reminded.departureStop.departureTime))
    }

    var countOne: Int = 5
    var countTwo: Int = 5
    var countThree: Int = 5
    var countFour: Int = 0

    /** The kinds of reminder. */
    enum class ReminderType {
        CONNECTION_REMINDER,
    }
}
