package talnolor

/**
 * A reminder that was set: its [id] in the alert store (PushAlertManager.removeAlert), what it reminds of ([content],
 * [details]) and the four counts its screen shows (ConnectionAlertViewModel's countOne..countFour; they start at that
 * screen's own starting values). Another version's calls (PushSubscriptionsScreen: `alert.data`, the id as a reminder
 * type; AboConnectionResolver: `alert.connection`, `alert.reqParams`) are not served here.
 */
class ReminderAlert(val id: String, val content: String?, val details: String?) {
    var countOne: Int = 5
    var countTwo: Int = 5
    var countThree: Int = 5
    var countFour: Int = 0

    /** The kinds of reminder. */
    enum class ReminderType {
        CONNECTION_REMINDER,
    }
}
