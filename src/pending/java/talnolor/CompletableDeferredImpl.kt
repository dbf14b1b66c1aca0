/*
 * A completable deferred built on JobSupport and attached to the given parent job at construction.
 * Completing with a value or a wrapped exception ends the job, and both await and select read the
 * stored outcome.
 */
package talnolor

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.CompletableDeferred

class CompletableDeferredImpl(parent: Job?) : JobSupport(true), CompletableDeferred<Any?> {

    init {
        initParentJob(parent)
    }

    override fun getCompleted(): Any? = getCompletedInternal()
    override val onAwait: SelectClause1<Any?> get() = onAwaitClause() as SelectClause1<Any?>

    override fun tryComplete(value: Any?): Boolean = complete(value)

    /**
     * The throwable is wrapped so that awaiters see a failure rather than a value.
     */
    override fun completeExceptionally(exception: Throwable): Boolean = complete(CompletedExceptionally(exception))
    override suspend fun await(): Any? = awaitInternal()

    override fun allowsSelect(): Boolean = true

}
