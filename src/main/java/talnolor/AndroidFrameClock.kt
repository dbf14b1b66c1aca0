package talnolor

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.runtime.MonotonicFrameClock

object AndroidFrameClock : MonotonicFrameClock {

    // Choreographer.getInstance() returns the calling thread's instance, so it is obtained on the main thread
    private val choreographer = runBlocking(Dispatchers.Main.immediate) {
        Choreographer.getInstance()
    }

    /**
     * Suspends until the next Choreographer frame and returns the result of [callback]
     * invoked with that frame's time.
     */
    override suspend fun <R> withFrameNanos(callback: (Long) -> R): R =
        suspendCancellableCoroutine { co ->
            val callback = FrameCallbackResumer(co, callback)
            // The callback is posted once and runs on the next frame only, so each call waits for
            // exactly one frame.
            choreographer.postFrameCallback(callback)

            // Registered after posting so that cancelling while waiting removes the pending
            // callback and doFrame never resumes a cancelled continuation.
            co.invokeOnCancellation(FrameCallbackRemover(callback))
        }

    private class FrameCallbackRemover(
        private val callback: Choreographer.FrameCallback
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            choreographer.removeFrameCallback(callback)
        }
    }

    private class FrameCallbackResumer<R>(
        private val continuation: CancellableContinuation<R>,
        private val callback: (Long) -> R
    ) : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // runCatching turns an exception from callback into a failed resume, so it reaches the
            // suspended caller instead of the frame dispatch.
            val result = runCatching { callback(frameTimeNanos) }
            continuation.resumeWith(result)
        }
    }

}
