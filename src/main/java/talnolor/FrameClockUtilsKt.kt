/*
 * Provides the current MonotonicFrameClock of a coroutine context and suspends until its next
 * frame.
 */
package talnolor

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

public suspend inline fun <R> awaitFrame(noinline onFrame: (frameTimeNanos: Long) -> R): R = coroutineContext.getFrameClock().withFrameNanos(onFrame)

public fun CoroutineContext.getFrameClock(): MonotonicFrameClock {
    // Throws IllegalStateException when the context carries no frame clock.
    return get(MonotonicFrameClock) ?: error("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
}
