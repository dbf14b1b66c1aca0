/*
 * Gives every SearchListener callback an empty body, so subclasses override only the events they
 * need.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.RequestError

/** A [SearchListener] that ignores what its subclass doesn't override. */
abstract class SearchResultCallback : SearchListener {

    /**
     * Ignores every event type and a null holder alike.
     */
    override fun onEvent(type: SearchListener.EventType, connectionHolder: ConnectionHolder?) {
    }

    override fun onConnection(connectionHolder: ConnectionHolder, connection: Connection) {
    }

    override fun onError(requestError: RequestError) {
    }
}
