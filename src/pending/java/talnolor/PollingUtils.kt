/*
 * Helpers for waiting on a session's jobs and retrying a block within one session. `allDone` is
 * true when no job reports done, which includes an empty job list.
 */
package talnolor

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

fun Session.allDone(): Boolean = jobHolder.jobs.none { it.isDone }

suspend fun Session.awaitDone() {
    if (allDone()) return
    while (true) {
        // Waits again at the final stage until a result has no done job.
        val result = awaitStage(StagePhase.Final)
        if (result.jobs.none { it.isDone }) {
            break
        }
    }
}

suspend fun SessionProvider.retryUntilDone(block: suspend Session.() -> Unit) {
    // The caller's context is captured before `withSession`, so the loop follows the caller's
    // cancellation, not the session's.
    val currentCoroutineContext = currentCoroutineContext()
    withSession { session ->
        while (currentCoroutineContext.isActive) {
            try {
                session.block()
                session.awaitDone()
                break
            } catch (e: CancellationException) {
                // A cancellation is rethrown only when the caller itself is cancelled; otherwise
                // the loop waits and runs the block again.
                if (!currentCoroutineContext.isActive) throw e
                session.awaitDone()
            }
        }
    }
}
