package de.talnolor.data.request.connection

import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.MultiSourceConnectionRepository.RequestResult

/**
 * Receives the outcome of a connection request ([talnolor.ConnectionRequestService]): the connections found, an
 * error, or the request's cancellation.
 */
abstract class RequestCallback {
    abstract fun onConnectionReceived(result: RequestResult, data: ConnectionHolder)

    abstract fun onError(error: RequestError?)

    abstract fun onCancel()
}
