package talnolor

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch

/**
 * Wraps this flow as a read-only [SharedFlow] without a job.
 */
fun <T> MutableSharedFlow<T>.toSharedFlow(): SharedFlow<T> = ChannelFlowTransformLatest(this, null)

/**
 * Wraps this flow as a read-only [StateFlow] without a job.
 */
fun <T> MutableStateFlow<T>.toStateFlow(): StateFlow<T> = ConnectionStateFlow(this, null)

/**
 * Determines the flow to collect, the buffer capacity, the overflow strategy and the context
 * for sharing this flow with the given replay size, taking over the buffer settings of an
 * upstream [ChannelFlow].
 *
 * @param downstream the replay size of the shared flow
 */
@OptIn(InternalCoroutinesApi::class)
fun <T> Flow<T>.fuse(downstream: Int): ChannelFlowFuse<T> {
    // Default extra buffer: at least the default channel capacity, minus the replay size
    val capacity = downstream.coerceAtLeast(BufferDefaults.CAPACITY) - downstream
    // Only a ChannelFlow carries buffer settings to take over. Any other flow gets the default
    // extra buffer with SUSPEND.
    if (this is ChannelFlow<T>) {
        // A null result means the channel operators cannot be dropped, so the flow falls through
        // to the default settings below.
        val ucf = dropChannelOperators()

        if (ucf != null) {
            // -3, -2 and 0 stand for the optional, buffered and rendezvous capacities
            val newDownstream = when {
                // An explicit capacity other than the three special values is kept as it is.
                this.capacity != -3 && this.capacity != -2 && this.capacity != 0 -> this.capacity
                // With SUSPEND, a rendezvous upstream stays at 0. The optional and buffered
                // capacities fall back to the default extra buffer, which is 0 once the replay
                // size reaches the default channel capacity.
                onBufferOverflow == BufferOverflow.SUSPEND -> if (this.capacity == 0) 0 else capacity
                // Here the overflow strategy is not SUSPEND. Without replay, one buffer slot is
                // reserved; with replay, no extra slot is added.
                downstream == 0 -> 1
                else -> 0
            }
            val newOverflow = onBufferOverflow
            return ChannelFlowFuse(ucf, newDownstream, newOverflow, context)
        }
    }
    // Reached when this is not a ChannelFlow or its operators cannot be dropped.
    return ChannelFlowFuse(this, capacity, BufferOverflow.SUSPEND, EmptyCoroutineContext)
}

/**
 * Launches the coroutine that collects [collectable] into [channel] as [start] demands.
 */
fun <T> CoroutineScope.launchProducer(
    context: CoroutineContext,
    collectable: Flow<T>,
    channel: MutableSharedFlow<T>,
    start: SharingStarted,
    defaultValue: T
): Job = launch(context, start = if (start == SharingStarted.Eagerly) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED) {
    // Only Eagerly starts dispatched. Every other strategy starts undispatched, so it is already
    // watching the subscriber count when launch returns.
    when {
        // Eagerly collects at once and never stops, whether or not anyone subscribes.
        start === SharingStarted.Eagerly -> collectable.collect(channel)

        // collectLatest cancels the running handler on each new distinct command, so STOP ends a
        // START that is still collecting.
        start !== SharingStarted.Lazily -> start.command(channel.subscriptionCount)
            .distinctUntilChanged()
            .collectLatest(LifecycleCollector(collectable, channel, defaultValue))

        else -> {
            // Wait for the first subscriber before collecting
            channel.subscriptionCount.first(PositiveCountFunction())
            // Lazily keeps collecting once started, even after all subscribers leave.
            collectable.collect(channel)
        }
    }
}

/**
 * Shares this flow in [scope] as a read-only [StateFlow] that starts with [defaultValue].
 */
fun <T> Flow<T>.launchCollection(scope: CoroutineScope, start: SharingStarted, defaultValue: T): StateFlow<T> {
    // A replay of 1 matches the single value a StateFlow holds.
    val config = fuse(1)
    val state = MutableStateFlow(defaultValue)
    // The fused upstream is collected in the fused context, so the buffer settings taken over are
    // not applied a second time.
    val job = scope.launchProducer(config.context, config.upstream, state, start, defaultValue)

    // The job is kept with the state, unlike toStateFlow, which passes none.
    return ConnectionStateFlow(state, job)
}
