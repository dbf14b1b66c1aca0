package talnolor

import java.util.concurrent.CancellationException

object CoroutineRunner {

    /**
     * Sends a close message with the given reason and flushes the session; any error is ignored,
     * and a failed send skips the flush.
     * @param loader Session to be closed
     * @param initialLoadError Reason sent with the close message
     */
    suspend fun runWithResult(
        loader: MessageSession,
        initialLoadError: ShutdownReason = ShutdownReason(ShutdownReason.Code.NORMAL, "")
    ) {
        // runCatching catches every Throwable, so a failure is never seen by the caller.
        runCatching {
            loader.send(Message.Close(initialLoadError))
            loader.flush()
        }
    }

    /**
     * Closes the session with a normal reason on cancellation, otherwise with an internal error reason
     * @param loader Session to be closed
     */
    suspend fun runAndHandleError(loader: MessageSession, error: Throwable) {
        // Coroutine cancellation uses this same exception type, so it closes with NORMAL. Any
        // other error closes with INTERNAL_ERROR, and its toString() becomes the reason text.
        runWithResult(
            loader, when (error) {
                is CancellationException -> ShutdownReason(ShutdownReason.Code.NORMAL, "")
                else -> ShutdownReason(ShutdownReason.Code.INTERNAL_ERROR, error.toString())
            }
        )
    }
}
