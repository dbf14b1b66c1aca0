/*
 * Flow helpers: one maps each value with a suspending transform and emits the result through
 * ConnectionRequestFlows.transformLatest, the other wraps a flow and a collector-scoped block in a
 * TransformChannelFlow.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object FlowUtils3 {
    val defaultConcurrency = SystemProps.intProperty("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Int.MAX_VALUE)

    fun <T, R> transformLatestFlow(
        flow: Flow<T>,
        @BuilderInference transform: suspend (value: T) -> R,
    ): Flow<R> =
        ConnectionRequestFlows.transformLatest(flow, { value: T ->
            emit(transform(value))
        })


    fun <T> channelFlowOf(
        flow: Flow<T>,
        transform: suspend CoroutineScope.(FlowCollector<T>) -> Unit,
    ): Flow<T> {
        return TransformChannelFlow(transform, flow)
    }

}
