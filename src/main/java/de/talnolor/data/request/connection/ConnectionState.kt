package de.talnolor.data.request.connection

import de.talnolor.data.ConnectionHolder
import de.talnolor.utils.livedata.Event

/**
 * What a connection repository shows: whether a request is [loading], the connections found ([holder], kept from
 * the previous result while a new request runs or after it failed), the [error] of the last request, and the state
 * of the list's more item ([moreMenuItem], null until a request has completed).
 */
class ConnectionState(
    val loading: Boolean = false,
    val holder: ConnectionHolder? = null,
    val error: Event<Throwable>? = null,
    val moreMenuItem: MoreMenuItem? = null
) {
    enum class MoreMenuItem {
        COMPLETE,
        INCOMPLETE,
        PASSIVE
    }
}
