package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import java.util.concurrent.ConcurrentHashMap

/**
 * The requests of the favourite connections and what each last answered, by the favourite's request params
 * ([RequestManagerListener] records them), so that a page shows a result that came before it was made.
 */
class RequestManager {
    val requests: MutableMap<TalnolorConnectionRequestParams, Request> = ConcurrentHashMap()

    /**
     * A request's outcome: for [State.ERROR] its data holds the error, for [State.FINISHED] the request's result and
     * the connections found, for [State.CANCELED] nothing.
     */
    class Request(val state: State?, val data: List<Any?>?)

    enum class State {
        ERROR,
        CANCELED,
        FINISHED
    }
}
