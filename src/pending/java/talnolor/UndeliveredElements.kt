package talnolor

import kotlin.coroutines.CoroutineContext

@PublishedApi
internal fun <E> bindUndeliveredHandler(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    context: CoroutineContext
): (Throwable) -> Unit {
    // Defers the call; the Throwable passed to the returned function is ignored.
    return { callUndeliveredHandler(onUndeliveredElement, element, context) }
}

@PublishedApi
internal fun <E> callUndeliveredHandler(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext) {
    @Suppress("ThrowableInheritanceCheck")
    val exception: UndeliveredException? = callHandlerCatching(onUndeliveredElement, element, null)
    // A failing handler is reported through the context instead of being thrown to the caller.
    exception?.let { CoroutineExceptionReporter.report(context, it) }
}

/**
 * Invokes the handler; an exception it throws is wrapped in a new [UndeliveredException],
 * unless [previousException] is given, in which case it is added to that one as suppressed.
 */
@PublishedApi
internal fun <E> callHandlerCatching(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    previousException: UndeliveredException? = null
): UndeliveredException? =
    try {
        onUndeliveredElement(element)
        previousException
    } catch (e: Throwable) {
        when {
            // If e is already the cause of previousException, adding it as suppressed would record
            // it twice, so it gets a new wrapper instead.
            previousException == null || previousException.cause === e ->
                UndeliveredException("Exception in undelivered element handler for $element", e)
            else -> {
                ThrowableUtils.attachSuppressed(previousException, e)
                previousException
            }
        }
    }
