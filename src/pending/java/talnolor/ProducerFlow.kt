/*
 * Runs a subclass's produce step against a collector wrapped with the caller's coroutine context,
 * releasing the wrapper's intercepted state afterwards, even on failure.
 */
package talnolor

import kotlin.coroutines.coroutineContext

private abstract class ProducerFlow<T> : Flow<T> {
    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = ProducerCollector(collector, coroutineContext)

        try {
            produce(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /** Emits the values of this flow into [collector]. */
    abstract suspend fun produce(collector: FlowCollector<T>)
}
