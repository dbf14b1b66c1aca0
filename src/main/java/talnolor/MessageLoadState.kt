package talnolor

/**
 * The loading state of the message center's list that [MessageListUpdater2] reads as
 * `ConnectionLoadState<List<Message>>` (a name that ConnectionClusterLoader's typealias already takes in this
 * package): a [status] and, on success, the [value].
 */
class MessageLoadState<T>(val status: Status, val value: T? = null) {

    /** The updater shows the empty state on [SUBSCRIBED] as on [ERROR]. */
    enum class Status { LOADING, SUCCESS, ERROR, SUBSCRIBED }
}
