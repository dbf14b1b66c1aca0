package talnolor

import kotlinx.coroutines.CoroutineScope

/**
 * Creates the coroutine body that waits until the previous run of the shared
 * [KernelRunLock.runner] has finished and then runs [block].
 */
fun <T : Any> controlledRunCoroutine(block: suspend () -> T): suspend CoroutineScope.() -> T = {
    @Suppress("UNCHECKED_CAST")
    KernelRunLock.runner.waitForPreviousThenRun { block() } as T
}
