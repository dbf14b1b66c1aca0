package talnolor

import de.talnolor.data.request.connection.ConnectionState
import de.talnolor.data.request.connection.MultiSourceConnectionRepository.RequestResult
import de.talnolor.data.request.connection.SingleSourceConnectionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The results of one single-source repository, each tagged with the repository's profile as its request id.
 */
class RepositoryFlow(
    private val flow: Flow<ConnectionState>,
    private val repository: SingleSourceConnectionRepository,
) : Flow<RequestResult> {
    override suspend fun collect(collector: FlowCollector<RequestResult>) {
        flow.collect { collector.emit(RequestResult(repository.profile.orEmpty(), it)) }
    }
}
