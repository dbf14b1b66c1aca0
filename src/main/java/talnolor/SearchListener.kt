package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.RequestError

/** Hears of a connection search task's results ([ConnectionRefresh]). */
interface SearchListener {

    /** A search ended with [connectionHolder] (null when it found nothing). */
    fun onEvent(type: EventType, connectionHolder: ConnectionHolder?)

    /** A reconstruction found [connection]. */
    fun onConnection(connectionHolder: ConnectionHolder, connection: Connection)

    fun onError(requestError: RequestError)

    enum class EventType {
        SEARCH,
    }
}
