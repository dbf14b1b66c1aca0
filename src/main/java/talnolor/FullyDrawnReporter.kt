/*
 * One lock guards the pending counter, the scheduled flag, the callback list and the finished
 * flag. When reportRunnable runs, reportIfReady clears scheduled. It then calls reportFullyDrawn
 * and runCallbacks only when pendingCount is 0 and finished is still false.
 */
package talnolor

import java.util.concurrent.Executor

/* Calls reportFullyDrawn once nothing is pending and it has not been reported yet, then runs the callbacks. */
class FullyDrawnReporter(private val executor: Executor, private val reportFullyDrawn: () -> Unit,) {
    private val lock = Any()
    private var pendingCount = 0
    private val reportRunnable = Runnable { reportIfReady(this) }

    private var scheduled = false

    private val callbacks = ArrayList<() -> Unit>()
    private var finished = false

    fun isFinished() = synchronized(lock) {
        finished
    }

    companion object {
        private fun reportIfReady(caller: FullyDrawnReporter) = synchronized(caller.lock) {
            caller.scheduled = false
            if (caller.pendingCount == 0 && !caller.finished) {
                caller.reportFullyDrawn()
                caller.runCallbacks()
            }
        }
    }

    /**
     * finished is set before the callbacks run, so a later reportIfReady skips reporting.
     * Callbacks run while the lock is held, and the list is emptied afterwards.
     */
    fun runCallbacks() = synchronized(lock) {
        finished = true
        for (callback in callbacks) {
            callback()
        }
        callbacks.clear()
    }
}
