package talnolor

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A thread-safe gate that pauses execution when closed and resumes execution for all
 * pending coroutines when opened.
 *
 * The gate starts in the open state.
 *
 * All methods are thread-safe.
 */
class Gate {
    private val lock = Any()
    private var waiters = ArrayList<CancellableContinuation<Unit>>()
    private var standby = ArrayList<CancellableContinuation<Unit>>()
    private var open = true

    /**
     * Awaits until the gate is open and then returns, or returns immediately if the gate is already open.
     */
    suspend fun await() {
        // Fast path: no suspension while the gate is open.
        if (isOpen()) {
            return
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            synchronized(lock) {
                if (open) {
                    continuation.resume(Unit)
                } else {
                    waiters.add(continuation)
                }
            }
            // Removes cancelled waiters so the list does not keep them until the next opening.
            continuation.invokeOnCancellation {
                synchronized(lock) {
                    waiters.remove(continuation)
                }
            }
        }
    }

    /**
     * Closes the gate.
     *
     * Suspends all further calls to [await] until [openAndResume] is called.
     */
    fun close() {
        synchronized(lock) {
            open = false
        }
    }

    /**
     * Returns whether the gate is currently open.
     */
    fun isOpen() = synchronized(lock) { open }

    /**
     * Opens the gate and resumes execution of all tasks that have been suspended [await].
     */
    fun openAndResume() {
        synchronized(lock) {
            // Opening an already open gate does nothing. The nested lock is fine because JVM
            // monitors are reentrant.
            if (!isOpen()) {
                // New awaiters go into the empty standby list while the swapped-out list is
                // resumed.
                val swap = waiters
                waiters = standby
                standby = swap
                open = true
                val n = swap.size
                for (i in 0 until n) {
                    swap[i].resume(Unit)
                }
                // Emptied so it can serve as the standby list on the next opening.
                swap.clear()
            }
        }
    }
}
