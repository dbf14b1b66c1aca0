/*
 * Turns a flow of connection request states into a flow of their active flags. MappingCollector
 * forwards each upstream value during collection, and nothing is collected until collect is
 * called.
 */
package talnolor

import de.talnolor.data.request.connection.ConnectionRequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingFlow(
    val upstream: Flow<ConnectionRequestState>
) : Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MappingCollector(collector))
    }
    
    class MappingCollector(
        val collector: FlowCollector<Boolean>
    ) : FlowCollector<ConnectionRequestState> {
        
        override suspend fun emit(value: ConnectionRequestState) {
            collector.emit(value.active)
        }
    }
}
