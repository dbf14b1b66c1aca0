package talnolor

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Same as safeFlowOf(this, context).
 */
public fun <T> FlowCollector<T>.toSafeFlow(context: CoroutineContext): FlowCollector<T> =
    safeFlowOf(this, context)

/**
 * Runs [block] with [value] in [newContext] without dispatching and restores the previous
 * thread context afterwards.
 */
public suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any? = newContext.threadContextElements(),
    block: suspend (V) -> T
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldState = newContext.updateThreadContext(countOrElement)
        // The thread context is installed before block starts and restored in finally. This covers
        // a normal return, an exception, and a first suspension, so it is present only for the
        // part that runs on this thread.
        try {
            // Starts block on the current thread without a dispatcher. The result is either
            // block's value or COROUTINE_SUSPENDED, and uCont is resumed later through
            // ContinuationWithContext.
            block.startCoroutineUninterceptedOrReturn(value, ContinuationWithContext(uCont, newContext))
        } finally {
            newContext.restoreThreadContext(oldState)
        }
    }

/**
 * Wraps [collector] so that it emits in [context], unless it is a [SafeCollector] or a [ChannelCollector].
 */
public fun <T> safeFlowOf(collector: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> =
    if (collector is SafeCollector<*> || collector is ChannelCollector<*>) collector
    else CollectorWrapper(collector, context)
