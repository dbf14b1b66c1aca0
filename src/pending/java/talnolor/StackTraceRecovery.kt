package talnolor

/**
 * Tries to recover the stack trace of an exception, falling back to the exception itself.
 */
internal object StackTraceRecovery {
    fun recoverStackTrace(exception: Throwable, continuation: CoroutineContinuation<*>): Throwable {
        // If recovery throws or yields null, the original exception is returned.
        val e = runCatching {
            recoverWithCause(exception, exception.cause)
        }.getOrNull() ?: exception
        return e
    }
}
