package talnolor

import de.talnolor.data.request.connection.ConnectionRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/** Sends a group's repository the request with the given params, as a new group selection asks for them again. */
class ConnectionRequestChange(private val requestParams: TalnolorConnectionRequestParams) : (ConnectionRepository) -> Unit {
    override fun invoke(repository: ConnectionRepository) {
        repository.requestConnections(requestParams)
    }
}
