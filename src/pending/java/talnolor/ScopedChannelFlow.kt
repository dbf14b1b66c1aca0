/*
 * A channel-backed flow that collects its source directly into the downstream collector. create
 * rebuilds it with a new context, capacity or overflow policy while keeping the same source.
 */
package talnolor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class ScopedChannelFlow<T>(
    source: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) :
    ContextPreservingFlow<T>(source, context, capacity, onBufferOverflow) {

    override fun dataSource(): Flow<T> = source

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelBackedFlow<T> =
        ScopedChannelFlow(source, context, capacity, onBufferOverflow)

    override suspend fun collectTo(collector: FlowCollector<T>): Unit = source.collect(collector)
}
