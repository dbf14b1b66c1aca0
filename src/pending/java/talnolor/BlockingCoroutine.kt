/*
 * A coroutine that a thread waits on. joinBlocking parks that thread until the coroutine
 * completes, waking for the optional event loop's next event, and afterCompletion unparks it when
 * completion happens on another thread.
 */
package talnolor

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine(
    parentContext: CoroutineContext,
    val blockedThread: Thread,
    val eventLoop: CoroutineDispatcher2?
) : AbstractCoroutine(parentContext, true, true) {
    override val isBlockingSupported : Boolean
        get() = true

    /**
     * Returns the completed state, or throws its cause if it completed exceptionally. Interruption
     * cancels the coroutine with an InterruptedException and throws that same exception.
     */
    fun joinBlocking(): Any? {
        // time source lookup, result unused
        TimeSources.current()
        try {
            // The use count stays raised for the whole wait and is lowered in the finally block,
            // even when interruption throws.
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
                    // Without an event loop the thread parks with no timeout and relies on
                    // afterCompletion's unpark or a spurious wakeup; completion is checked again
                    // on every pass.
                    val parkNanos = eventLoop?.nextEventTime() ?: Long.MAX_VALUE
                    if (isCompleted) break
                    TimeSources.current()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            TimeSources.current()
        }
        // now return result
        val state = this.state.unboxState()
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state
    }

    override fun afterCompletion(state: Any?) {
        // The blocked thread needs no unpark when it completes the coroutine itself, since its
        // loop sees isCompleted on the next pass.
        if (Thread.currentThread() != blockedThread) {
            TimeSources.current()
            LockSupport.unpark(blockedThread)
        }
    }

}
