package talnolor

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * MutatorMutex is a mechanism that prevents concurrency among multiple mutators, and allows any
 * mutator to cancel a previous mutator. For example, if there is a long running [mutate] block
 * running, and a new caller comes in calling [mutate] with the same or a higher priority,
 * the previous caller will have its Job cancelled with a [CancellationException].
 */
internal class MutatorMutex {

    private class Mutator(val priority: MutatePriority, val job: Job) {
        fun canInterrupt(other: Mutator) = priority >= other.priority
        fun cancel() = job.cancel()
    }

    private val mutex = Mutex()
    private val currentMutator = AtomicReference<Mutator?>(null)

    /**
     * Used to force an operation to run regardless of any other mutations. [mutate] will ensure
     * interrupts mutations of equal or lower priority, using a [CancellationException] to
     * notify the previous mutation that it has been interrupted.
     *
     * @param priority the priority of this mutation. [mutate] calls of lower [MutatePriority] will
     * not interrupt this call. If there are other calls to [mutate] with the same [MutatePriority],
     * they will be cancelled and throw [CancellationException].
     * @param block the mutation code to run, interrupting any current mutation if its priority
     * is the same or lower
     */
    suspend fun <R> mutate(
        priority: MutatePriority,
        block: suspend () -> R
    ) = coroutineScope {
        // This is the job of this coroutineScope, so a later mutator that cancels it stops block
        // and makes this mutate throw CancellationException.
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        // if the currentJob is null or we can interrupt, cancel and update with our new mutator
        replaceMutator(mutator)

        // The previous mutator is cancelled before the lock is awaited, so its withLock releases
        // the mutex and this call then takes over.
        mutex.withLock {
            try {
                block.invoke()
            } finally {
                // Compare-and-set leaves a newer mutator in place if one has already replaced this
                // one.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    /**
     * Used to "try" to run a given block of code. It only runs if no other mutation currently
     * holds the lock.
     *
     * @param block the code to run if the mutex is not locked
     * @return whether [block] was run
     */
    fun tryMutate(
        block: () -> Unit
    ): Boolean {
        // Never cancels anything and never sets currentMutator, so it fails whenever any mutate
        // block holds the lock.
        val didMutate = mutex.tryLock()

        if (didMutate) {
            try {
                block()
            } finally {
                mutex.unlock()
            }
        }

        return didMutate
    }

    private fun replaceMutator(mutator: Mutator) {
        // Retries when another caller changes currentMutator between the get and the
        // compareAndSet.
        while (true) {
            val oldMutator = currentMutator.get()
            val shouldCancel = oldMutator == null || mutator.canInterrupt(oldMutator)
            if (shouldCancel) {
                if (currentMutator.compareAndSet(oldMutator, mutator)) {
                    oldMutator?.cancel()
                    break
                }
            } else {
                // A lower-priority caller fails at once and never waits for the lock.
                throw CancellationException("Current mutation had a higher priority")
            }
        }
    }
}
