/*
 * Builds a cold Flow. Each collect call runs the block again with that collector, inside
 * runScoped's child scope, which starts in the caller's frame.
 */
package talnolor

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Runs the block in a child scope, started undispatched in the caller's frame
suspend fun <T> runScoped(block: suspend CoroutineScope.() -> T): T {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedFlowCoroutine(continuation.context, continuation)
        coroutine.startUndispatched(coroutine, block)
    }
}

/**
 * The block gets the collector as a parameter and can emit to it from within the scope.
 */
fun <T> flow(block: suspend CoroutineScope.(FlowCollector<T>) -> Unit): Flow<T> {
    return object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            runScoped {
                block(collector)
            }
        }
    }
}
