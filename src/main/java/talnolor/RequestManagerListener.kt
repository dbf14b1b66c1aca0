/*
 * Wraps a request callback so each of its three outcomes overwrites the manager's entry for these
 * params before the wrapped callback runs, leaving only the latest outcome per params.
 */
package talnolor

import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.MultiSourceConnectionRepository.RequestResult
import de.talnolor.data.request.connection.RequestCallback
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/** Records a request's outcome in the [requestManager] under the favourite's [params], then passes it to [callback]. */
class RequestManagerListener(
    private val requestManager: RequestManager,
    private val params: TalnolorConnectionRequestParams,
    private val callback: RequestCallback
) : RequestCallback() {

    override fun onConnectionReceived(result: RequestResult, data: ConnectionHolder) {
        // The list holds the result first and the connection holder second, the order
        // RequestManager.Request gives for FINISHED.
        requestManager.requests[params] = RequestManager.Request(RequestManager.State.FINISHED, listOf(result, data))
        callback.onConnectionReceived(result, data)
    }

    override fun onError(error: RequestError?) {
        requestManager.requests[params] = RequestManager.Request(RequestManager.State.ERROR, listOf(error))
        callback.onError(error)
    }

    override fun onCancel() {
        // A cancel is stored with an empty list, not null, since it carries no data.
        requestManager.requests[params] = RequestManager.Request(RequestManager.State.CANCELED, emptyList())
        callback.onCancel()
    }
}
