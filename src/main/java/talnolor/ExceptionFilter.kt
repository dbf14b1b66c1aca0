package talnolor

import kotlinx.coroutines.CancellationException

/**
 * Which failures of a server request the repositories keep inside their Result (and log) and which they rethrow.
 * Exceptions of the request (RequestException, I/O, parsing) are kept; a coroutine's cancellation and errors of
 * the VM (Error) go on to the caller.
 */
object ExceptionFilter {

    @JvmStatic
    fun isRecoverable(throwable: Throwable): Boolean = throwable is Exception && throwable !is CancellationException

    @JvmStatic
    fun isCatchable(throwable: Throwable): Boolean = isRecoverable(throwable)

    /** The same question as HciJourneyRepository asks it (`CancellationChecker.shouldCatch(t)`). */
    @JvmStatic
    fun shouldCatch(throwable: Throwable): Boolean = isRecoverable(throwable)
}
