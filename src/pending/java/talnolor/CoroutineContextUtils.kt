package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Merges [context] into this context. If either side reports special elements, both sides are
 * rebuilt element by element before they are combined.
 */
fun CoroutineContext.mergeContexts(context: CoroutineContext, addedContext: Boolean): CoroutineContext {
    val hasThreadLocal = hasThreadLocalElement(this)
    val hasNewThreadLocal = hasThreadLocalElement(context)
    // Plain plus: on duplicate keys the element from context replaces this one.
    if (!hasThreadLocal && !hasNewThreadLocal) return this + context
    var leftoverContext = context
    // Rebuilds this context element by element. The result holds the same elements.
    val folded = fold<CoroutineContext>(EmptyCoroutineContext) { result, element -> result + element }
    if (hasNewThreadLocal) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element -> result + element }
    }
    return folded + leftoverContext
}

/**
 * No name is reported for any context.
 */
fun contextName(context: CoroutineContext): String? {
    return null
}

/**
 * Always false, so the merge functions here always take the plain-plus path.
 */
fun hasThreadLocalElement(context: CoroutineContext): Boolean {
    // no element is counted, so the initial value is returned
    return context.fold(false) { current, _ -> current }
}

fun mergeDefaultDispatcher(coroutineContext: CoroutineContext, addedContext: CoroutineContext): CoroutineContext {
    if (!hasThreadLocalElement(addedContext)) return coroutineContext + addedContext
    return coroutineContext.mergeContexts(addedContext, false)
}

fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext.mergeContexts(context, true)
    // a context without interceptor runs on the default dispatcher
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

/**
 * Walks up the caller frames until an [xo6] frame is found; stops at an [hj1] frame.
 */
fun findUndispatchedCoroutineFrame(frame: CoroutineStackFrame): xo6? {
    var current = frame
    while (true) {
        if (current is hj1) return null
        current = current.callerFrame ?: return null
        if (current is xo6) return current
    }
}

/**
 * Returns the frame that received C1, or null if this is not a stack frame or zo6.a_5 is absent.
 */
fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): xo6? {
    if (this !is CoroutineStackFrame) return null
    if (context[zo6.a_5] != null) {
        val undispatchedCoroutine = findUndispatchedCoroutineFrame(this)
        undispatchedCoroutine?.C1(context, oldValue)
        return undispatchedCoroutine
    }
    return null
}
