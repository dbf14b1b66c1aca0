/*
 * Base for channel flow operators that can skip the channel. Subclasses put the emission logic in
 * collectTo(FlowCollector), and collect chooses how to run it. With the optional-channel capacity,
 * collection runs directly in the caller when the merged context equals the caller's. It runs
 * undispatched on the new context when only elements other than the dispatcher differ, and through
 * ChannelFlow's channel otherwise. When the channel is used, the producer's values reach it
 * through a ChannelCollector.
 */
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package talnolor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Channel flow over [source] that collects it in the collector's coroutine, without a channel,
 * when the capacity leaves the channel optional and the context allows it.
 */
abstract class ContextPreservingFlow<T>(
    @JvmField val source: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // -3: optional channel capacity
        if (capacity == -3) {
            val currentContext = currentCoroutineContext()
            val newContext = currentContext.newCoroutineContext(context)
            when {
                // With an unchanged context, values go straight into the caller's collector.
                newContext == currentContext ->
                    collectTo(collector)
                // With the same dispatcher, collectOnContext switches context without dispatching.
                newContext[ContinuationInterceptor] == currentContext[ContinuationInterceptor] ->
                    collectOnContext(collector, newContext)
                else -> super.collect(collector)
            }
            return
        }

        // Every other capacity goes through the channel.
        super.collect(collector)
    }

    override suspend fun collectTo(scope: ProducerScope<T>) {
        collectTo(ChannelCollector(scope))
    }

    suspend fun collectOnContext(collector: FlowCollector<T>, context: CoroutineContext) =
        withContextUndispatched(context, collector.withUndispatchedContextCollector(currentCoroutineContext())) {
            collectTo(it)
        }

    abstract suspend fun collectTo(collector: FlowCollector<T>)

    override fun toString(): String = "$source -> ${super.toString()}"
}
