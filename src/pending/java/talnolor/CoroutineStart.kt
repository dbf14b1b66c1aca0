package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Starts [this] block in the current thread without dispatching and resumes [completion]
 * unless the block suspends.
 */
fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    val actualCompletion = CoroutineProbes.probeCreated(completion)
    val value: Any? = try {
        val context = completion.context
        // The coroutine's thread context is installed only while the block runs synchronously, and
        // restored even if it throws.
        val oldValue = ThreadContexts.update(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            ThreadContexts.restore(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // If the block suspended, it resumes the completion itself later, so nothing is done here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] undispatched in this coroutine and returns its result, or [COROUTINE_SUSPENDED]
 * if the block or the completion of the coroutine has to wait.
 */
fun <T, R> ScopedContinuation<T>.runUndispatchedOrSuspend(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Exceptions are wrapped so they take the same completion path as normal results.
        CompletedWithException(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller must wait.
    if (state === JobStates.completingWaitingChildren) return COROUTINE_SUSPENDED
    if (state is CompletedWithException) throw state.cause
    return JobStates.unboxState(state)
}

/**
 * Like [runUndispatchedOrSuspend], but a timeout raised by this very coroutine does not
 * replace the block's own result.
 */
fun <T, R> ScopedContinuation<T>.runUndispatchedIgnoringOwnTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedWithException(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === JobStates.completingWaitingChildren) return COROUTINE_SUSPENDED
    if (state is CompletedWithException) {
        val cause = state.cause
        // Only a timeout raised for this coroutine is ignored; other failures, and other
        // coroutines' timeouts, are rethrown.
        if (cause !is CoroutineTimeoutException || cause.coroutine !== this) throw cause
        // The block's own outcome is used instead, rethrowing its exception if it failed.
        if (result is CompletedWithException) throw result.cause
        return result
    }
    return JobStates.unboxState(state)
}
