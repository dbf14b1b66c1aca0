/*
 * Runs one suspending task at a time and decides what a second caller gets while one runs: cancelPreviousThenRun
 * cancels the running task and starts the new one, joinPreviousOrRun waits for the running task's result instead of
 * starting another, waitForPreviousThenRun runs the new task after the running one ends.
 */
package de.talnolor.utils.concurrency

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicReference

class ControlledRunner<T> {
    private val activeTask = AtomicReference<Deferred<T>?>(null)
    private val mutex = Mutex()

    suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
        activeTask.get()?.cancelAndJoin()
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            val result: T
            while (true) {
                if (!activeTask.compareAndSet(null, newTask)) {
                    activeTask.get()?.cancelAndJoin()
                    yield()
                } else {
                    result = newTask.await()
                    break
                }
            }
            result
        }
    }

    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        while (true) {
            val activeTask = activeTask.get() ?: break
            return activeTask.await()
        }
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            val result: T
            while (true) {
                if (!activeTask.compareAndSet(null, newTask)) {
                    val currentTask = activeTask.get()
                    if (currentTask != null) {
                        newTask.cancel()
                        result = currentTask.await()
                        break
                    } else {
                        yield()
                    }
                } else {
                    result = newTask.await()
                    break
                }
            }
            result
        }
    }

    suspend fun waitForPreviousThenRun(block: suspend () -> T): T = mutex.withLock { block() }

    /** Cancels the running task, if any. */
    fun cancel() {
        activeTask.getAndSet(null)?.cancel()
    }
}
