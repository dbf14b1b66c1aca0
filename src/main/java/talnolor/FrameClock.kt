/*
 * Supplies a Compose frame clock that runs each frame callback on the main dispatcher after a
 * fixed 16 ms delay, passing System.nanoTime() as the frame time.
 */
package talnolor

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object FrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        return withContext(Dispatchers.Main) {
            // Waits about one frame before reporting the current time
            delay(16)
            onFrame(System.nanoTime())
        }
    }
}
