/*
 * Suspends the calling coroutine until the next Choreographer frame, then runs onFrame with the
 * frame time in nanoseconds and resumes with its result or its thrown exception. If a UI
 * dispatcher is given, or one is found in the coroutine context, the callback is posted through
 * it. Otherwise it is posted straight to the choreographer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ChoreographerFrameClock(
    val choreographer: Choreographer,
    private val uiDispatcher: AndroidUiDispatcher?
) : MonotonicFrameClock {


    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        suspendCancellableCoroutine { continuation ->
            val dispatcher = uiDispatcher
                ?: continuation.context[ContinuationInterceptor] as? AndroidUiDispatcher
            val callback =
                Choreographer.FrameCallback { nanoTime ->
                    continuation.resumeWith(runCatching { onFrame(nanoTime) })
                }
            // The dispatcher is used only when it drives this same choreographer. Cancelling
            // removes the callback from whichever target received it.
            if (dispatcher != null && dispatcher.choreographer == choreographer) {
                dispatcher.postFrameCallback(callback)
                continuation.invokeOnCancellation {
                    dispatcher.removeFrameCallback(callback)
                }
            } else {
                choreographer.postFrameCallback(callback)
                continuation.invokeOnCancellation {
                    choreographer.removeFrameCallback(callback)
                }
            }
        }
}
