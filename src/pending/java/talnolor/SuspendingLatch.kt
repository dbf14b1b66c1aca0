/*
 * Lets coroutines suspend until the first global positioning callback; after that, awaitCompletion
 * returns at once.
 */
package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class SuspendingLatch : CoordinatesListener {
    private var continuation: Continuation<Unit>? = null
    private var completed = false

    // Suspends until the first positioning callback; a caller that was already waiting is released afterwards.
    suspend fun awaitCompletion() {
        if (completed) {
            return
        }
        
        val previousContinuation: Continuation<Unit>? = continuation
        // Only the newest waiter is stored. The callback resumes it, and each resumed waiter then
        // resumes the one stored before it.
        suspendCoroutine<Unit> { newContinuation ->
            continuation = newContinuation
        }

        previousContinuation?.let {
            it.resumeWith(Result.success(Unit))
        }
    }

    override fun onGloballyPositioned(coordinates: LookaheadDelegateBase) {
        if (!completed) {
            completed = true
            continuation?.resumeWith(Result.success(Unit))
            continuation = null
        }
    }
}
