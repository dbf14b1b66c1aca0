/*
 * Runs suspending blocks one at a time behind a Mutex, with priority-based preemption. Each caller
 * first registers as owner, cancelling the previous owner's job when its own priority is equal or
 * higher, and is rejected with CancellationException otherwise. Registered callers then wait for
 * the lock, and on finishing they clear the owner only if they still hold that role.
 */
package talnolor

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PriorityMutex {

    private val current = AtomicReference<MutationOwner?>(null)

    private val mutex = Mutex()

    suspend fun <T> mutate(priority: MutatePriority = MutatePriority.Default, block: suspend () -> T): T = coroutineScope {
        val owner = MutationOwner(priority, coroutineContext[Job]!!)

        enqueue(owner)

        mutex.withLock {
            try {
                block()
            } finally {
                // A newer owner that has already replaced this one stays registered.
                current.compareAndSet(owner, null)
            }
        }
    }

    private fun enqueue(owner: MutationOwner) {
        // Loop until we successfully update the value
        while (true) {
            val toCancel = current.get()

            if (toCancel != null && !owner.isHigherOrEqualPriority(toCancel)) {
                throw CancellationException("Current mutation had a higher priority")
            }

            // Compare-and-set, so a concurrent change of the owner is retried
            if (current.compareAndSet(toCancel, owner)) {
                // The old owner is cancelled only after the swap succeeds, so a lost race never
                // cancels anyone.
                toCancel?.cancelJob()
                break
            }
        }
    }

    class MutationOwner(
        val priority: MutatePriority,
        val job: Job,
    ) {
        fun isHigherOrEqualPriority(other: MutationOwner): Boolean =
            priority >= other.priority

        fun cancelJob() {
            job.cancel(MutationCancelledException())
        }
    }
}
