/*
 * Launches handler.search on the IO dispatcher in a new scope and passes the outcome to a copy of
 * the listeners. Connections found are wrapped, with the serialized params, in a RequestResult.
 * Other failures become request errors. A cancellation, thrown or returned as a failed result,
 * reaches each listener's onCancel and is then rethrown, so the job still ends as cancelled.
 */
package talnolor

import de.talnolor.data.request.connection.ConnectionState
import de.talnolor.data.request.connection.MultiSourceConnectionRepository.RequestResult
import de.talnolor.data.request.connection.RequestCallback
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.toRequestError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs one connection request through its [handler] in the background and tells its [listeners] the connections
 * found, the error or the cancellation.
 */
class ConnectionRequestService(
    private val handler: OnlineConnectionRequestHandler,
    private val requestParams: TalnolorConnectionRequestParams
) {
    val listeners: MutableList<RequestCallback> = ArrayList()

    fun execute(): Job = CoroutineScope(Dispatchers.IO).launch {
        try {
            // A CancellationException returned as a failure is rethrown here, so it lands in the
            // catch below and reports onCancel rather than onError.
            handler.search(requestParams).fold(
                onSuccess = { holder ->
                    val result = RequestResult(requestParams.serialize(), ConnectionState(holder = holder))
                    listeners().forEach { it.onConnectionReceived(result, holder) }
                },
                onFailure = { error ->
                    if (error is CancellationException) throw error
                    listeners().forEach { it.onError(error.toRequestError()) }
                }
            )
        } catch (e: CancellationException) {
            listeners().forEach { it.onCancel() }
            // Rethrowing keeps the coroutine cancelled instead of completing normally.
            throw e
        }
    }

    private fun listeners(): List<RequestCallback> = synchronized(this) { listeners.toList() }
}
