/*
 * Implements Deferred on top of AbstractCoroutine by forwarding await, getCompleted and onAwait to
 * the coroutine's untyped internal counterparts and casting their results to T. The constructor's
 * true attaches it to the parent job from context, and active false creates it not yet started.
 */
package talnolor

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectClause1
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
internal open class DeferredSelectCoroutine<T>(
    context: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(context, true, active), Deferred<T> {
    override val onAwait: SelectClause1<T>
        get() = onAwaitInternal as SelectClause1<T>

    override suspend fun await(): T {
        return awaitInternal() as T
    }

    override fun getCompleted(): T {
        return getCompletedInternal() as T
    }
}
