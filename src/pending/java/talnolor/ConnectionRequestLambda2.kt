/*
 * Runs a connection request as a suspend call on the background dispatcher, passing params and the
 * view model's repository to ConnectionRequestBlock.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import kotlinx.coroutines.withContext

class ConnectionRequestLambda2(
    private val viewModel: ConnectionOverviewViewModel,
    private val params: TalnolorConnectionRequestParams
) {

    /**
     * Runs the connection request for [params] on a background dispatcher.
     */
    suspend operator fun invoke() {
        // The repository is read before switching dispatchers.
        val repository = viewModel.repository
        withContext(AppDispatchers.background(), ConnectionRequestBlock(params, repository, null))
    }
}
