/*
 * Merges several connection request result flows into one flow of ConnectionState. Each time any
 * source emits (once every source has emitted at least once), the latest results from all sources
 * are merged on the repository's default dispatcher. The merged state is then passed downstream.
 */
package talnolor

import de.talnolor.data.request.connection.MultiSourceConnectionRepository
import de.talnolor.data.request.connection.MultiSourceConnectionRepository.RequestResult
import de.talnolor.data.request.connection.ConnectionState
import de.talnolor.data.request.connection.MergeResultsLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class ConnectionFlowCombiner(
    private val flows: Array<out Flow<RequestResult>>,
    private val connectionRequest: MultiSourceConnectionRepository,
) : Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        // MergeResultsLambda runs as the withContext block, so merging happens off the collector's
        // dispatcher.
        combine(
            *flows,
        ) { results ->
            withContext(
                connectionRequest.defaultDispatcher,
                MergeResultsLambda(connectionRequest, null, results) as suspend CoroutineScope.() -> ConnectionState
            )
        }.collect {
            collector.emit(it)
        }
    }
}
