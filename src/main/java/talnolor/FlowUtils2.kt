/*
 * Provides a catch-style flow operator. Exceptions thrown by the upstream flow go to an action
 * that may emit fallback values. Exceptions raised by the downstream collector, and the collecting
 * job's own cancellation, propagate unchanged. ExceptionCapturingCollector records any exception
 * from downstream emit into a shared reference. collectCatching then compares that reference with
 * what the collect call threw to decide whose failure it was.
 */
package talnolor

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object FlowUtils2 {
    fun <T> catchFlow(upstream: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = CatchingFlow(upstream, action)

    /**
     * Returns the upstream's own exception, or null if collection finished normally; every other
     * case ends in a throw.
     */
    private suspend fun <T> Flow<T>.collectCatching(collector: FlowCollector<T>): Throwable? {
        val lastEx = Ref.ObjectRef<Throwable>()
        try {
            collect(ExceptionCapturingCollector(collector, lastEx))
        } catch (ex: Throwable) {
            // If the thrown exception is the one downstream raised, or the job's cancellation
            // exception, it is rethrown as is.
            if (isSameException(ex, lastEx.element) || isCancellation(ex, coroutineContext)) {
                throw ex
            }
            // Downstream failed but upstream threw something else: a CancellationException is
            // attached to the downstream failure, otherwise the upstream failure wins.
            lastEx.element?.let { downstreamException ->
                if (ex is CancellationException) {
                    downstreamException.addSuppressed(ex)
                    throw downstreamException
                } else {
                    ex.addSuppressed(downstreamException)
                    throw ex
                }
            }
            return ex
        }
        return null
    }

    @OptIn(InternalCoroutinesApi::class)
    private fun isCancellation(e: Throwable, context: CoroutineContext): Boolean {
        val job = context[Job]
        return job != null && job.isCancelled && isSameException(e, job.getCancellationException())
    }

    private fun isSameException(e: Throwable, reference: Throwable?): Boolean {
        return reference != null && reference == e
    }

    private class ExceptionCapturingCollector<T>(
        private val downstream: FlowCollector<T>,
        private val ref: Ref.ObjectRef<Throwable>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            try {
                downstream.emit(value)
            } catch (ex: Throwable) {
                // The exception is recorded before rethrowing, so collectCatching can tell it
                // apart from an upstream failure.
                ref.element = ex
                throw ex
            }
        }
    }

    private class CatchingFlow<T>(
        private val upstream: Flow<T>,
        private val action: suspend FlowCollector<T>.(Throwable) -> Unit
    ) : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            val exception = upstream.collectCatching(collector)
            // The action runs only after upstream has terminated, with the original collector as
            // receiver, so it can emit into the same downstream.
            exception?.let {
                action.invoke(collector, it)
            }
        }
    }
}
