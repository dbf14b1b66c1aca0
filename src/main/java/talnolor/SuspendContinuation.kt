/*
 * A base continuation that carries its own coroutine context and caches the interceptor's wrapped
 * version of itself. intercepted() builds that wrapper on its first call and then reuses it.
 * releaseIntercepted() hands the wrapper back to the interceptor and replaces the cache with
 * CompletedContinuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation

internal abstract class SuspendContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {

    /**
     * Takes the context from the completion, so a null completion leaves the context null.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @Transient
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() {
            // Throws if no context was supplied by either constructor.
            return _context!!
        }

    fun intercepted(): Continuation<Any?> {
        var intercepted = this.intercepted
        if (intercepted == null) {
            intercepted = context[ContinuationInterceptor.Key]
                ?.interceptContinuation(this) ?: this
            this.intercepted = intercepted
        }
        return intercepted
    }

    override fun releaseIntercepted() {
        val intercepted = this.intercepted
        // Releases only a real wrapper: without an interceptor, the cached value is this and there
        // is nothing to release.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor.Key]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
