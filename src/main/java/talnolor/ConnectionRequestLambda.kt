/*
 * Wraps connection request parameters as a function that, when given a repository, asks it to
 * request connections with those parameters.
 */
package talnolor

import de.talnolor.data.request.connection.ConnectionRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

internal class ConnectionRequestLambda(
    private val params: TalnolorConnectionRequestParams
) : Function1<ConnectionRepository, Unit> {

    override fun invoke(repo: ConnectionRepository) {
        repo.requestConnections(params)
    }
}
