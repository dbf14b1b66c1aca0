@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.runtime.Latch
import androidx.compose.runtime.MonotonicFrameClock

/**
 * A delegating [MonotonicFrameClock] that allows for suspending its frames.
 */
class GatedFrameClock(
    private val frameClock: MonotonicFrameClock,
) : MonotonicFrameClock {

    /** When closed, suspends frame emissions from the [frameClock]. */
    private val frameScheduler = Latch()

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        // Suspends while the latch is closed, so frame requests wait until resumeFrames reopens
        // it.
        frameScheduler.await()
        return frameClock.withFrameNanos(onFrame)
    }

    /** Closes the latch on frame emission. */
    fun suspendFrames() {
        // Affects only later awaits; frames already handed to frameClock still run.
        frameScheduler.closeLatch()
    }

    /** Opens the latch on frame emission. */
    fun resumeFrames() {
        frameScheduler.openLatch()
    }
}
