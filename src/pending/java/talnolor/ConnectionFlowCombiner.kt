package talnolor

import de.talnolor.data.request.connection.MultiSourceConnectionRepository
import de.talnolor.data.request.connection.MultiSourceConnectionRepository.RequestResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class ConnectionFlowCombiner(
    private val flows: Array<out Flow<RequestResult>>,
    private val connectionRequest: MultiSourceConnectionRepository,
) : Flow<RequestResult> {
    override suspend fun collect(collector: FlowCollector<RequestResult>) {
        // combine emits only after every flow has emitted once, then again on any flow's update,
        // using the latest value from each.
        combine(
            *flows,
        ) { results ->
            withContext(connectionRequest.dispatcher) {
                connectionRequest.mergeRequestResults(results)
            }
        }.collect {
            collector.emit(it)
        }
    }
}
