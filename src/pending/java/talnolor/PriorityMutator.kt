package talnolor

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PriorityMutator {
    private val mutex = Mutex()

    /**
     * Runs [block] while holding the mutex. Starting a mutation cancels the currently running one if this
     * mutation's priority is equal or higher; otherwise this call fails with a [CancellationException].
     *
     * @param priority The priority of this mutation. A mutation cancels running ones of equal or lower priority.
     * @param block The mutation code to run.
     */
    suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R,
    ): R =
        coroutineScope {
            val job: Job = coroutineContext[Job]!!
            val mutation = Mutation(priority, job)
            // Registering before taking the lock lets a higher or equal priority caller cancel the
            // running mutation instead of waiting behind it. If the running one has higher
            // priority, this throws CancellationException and block never runs.
            updateMutation(mutation)
            mutex.withLock {
                try {
                    block()
                } finally {
                    // Clears the slot only if it still holds this mutation, so a newer mutation
                    // that replaced it stays registered.
                    currentMutation.compareAndSet(mutation, null)
                }
            }
        }

    suspend fun <T, R> mutateWith(
        receiver: T,
        priority: MutatePriority,
        block: suspend T.() -> R,
    ): R =
        coroutineScope {
            val job: Job = coroutineContext[Job]!!
            val mutation = Mutation(priority, job)
            updateMutation(mutation)
            mutex.withLock {
                try {
                    block(receiver)
                } finally {
                    currentMutation.compareAndSet(mutation, null)
                }
            }
        }

    private val currentMutation = AtomicReference<Mutation?>(null)

    /**
     * Retries when another caller swaps currentMutation between the get and the compareAndSet.
     */
    private fun updateMutation(mutation: Mutation) {
        while (true) {
            val oldMutation = currentMutation.get()

            if (oldMutation != null && !mutation.hasPriorityOver(oldMutation)) {
                throw CancellationException("Current mutation had a higher priority")
            }

            if (currentMutation.compareAndSet(oldMutation, mutation)) {
                oldMutation?.cancel()
                break
            }
        }
    }

    private class Mutation(
        val priority: MutatePriority,
        val job: Job,
    ) {
        /**
         * Uses >= so a new mutation of equal priority cancels the older one.
         */
        fun hasPriorityOver(other: Mutation) = priority >= other.priority

        fun cancel() {
            job.cancel(CancellationReason())
        }
    }
}
