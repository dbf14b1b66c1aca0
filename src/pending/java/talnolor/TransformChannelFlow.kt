/*
 * Runs a suspending transform on each source value and emits its results into the collector. A new
 * value cancels and awaits the transform still running for the previous one, so only the latest
 * value's transform is ever active. create rebuilds the flow with the same transform and source
 * but a new context and buffer settings.
 */
package talnolor

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class TransformChannelFlow<T, R>(
    val transform: suspend FlowCollector<R>.(T) -> Unit,
    source: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ContextPreservingFlow<T, R>(source, context, capacity, onBufferOverflow) {


    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ) = TransformChannelFlow(transform, source, context, capacity, onBufferOverflow)

    override suspend fun collectTo(collector: FlowCollector<R>) {
        // coroutineScope keeps collectTo from returning until the last launched transform finishes
        // or is cancelled.
        coroutineScope {
            var job: kotlinx.coroutines.Job? = null
            source.collect { event ->
                // Cancel and wait for the transformation of the previous value before starting the next one
                job?.run {
                    cancel(ChildCancelledException())
                    join()
                }

                // UNDISPATCHED runs the transform at once in the collecting coroutine, up to its
                // first suspension, before the next source value is taken.
                job = launch(start = CoroutineStart.UNDISPATCHED) {
                    transform(collector, event)
                }
            }
        }
    }

}
