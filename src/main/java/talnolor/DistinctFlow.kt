/*
 * Turns a block that reads Compose state into a flow that re-runs the block whenever an applied
 * snapshot changes any state object it read, emitting the first result and then only results
 * unequal to the previous one. Each run records its reads into a dependency set, an apply observer
 * queues every applied change set on an unbounded channel, and the collecting loop drains that
 * queue and re-runs only on overlap. The observer is disposed when collection ends or fails.
 */
package talnolor

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun distinctFlow(block: () -> Any?): Flow<Any?> {
    return flow {
        val deps = LinkedHashSet<Any>()
        val chan = Channel<Set<Any>>(Channel.UNLIMITED)
        val obw = Snapshot.registerApplyObserver { set, _ -> chan.trySend(set) }

        // Runs the block in a read-only snapshot, recording every state object it reads.
        fun runBlock(): Any? {
            val obr = Snapshot.takeSnapshot { deps.add(it) }
            try {
                return obr.enter(block)
            } finally {
                obr.dispose()
            }
        }

        try {
            var prev = runBlock()
            emit(prev)
            while (true) {
                // Drain all pending change sets; any overlap with the read set invalidates the value.
                var invalid = deps.intersects(chan.receive())
                while (true) {
                    val changed = chan.tryReceive().getOrNull() ?: break
                    invalid = invalid || deps.intersects(changed)
                }
                if (!invalid) continue

                // Clearing first drops reads made only by the previous run, so those objects no
                // longer trigger re-runs.
                deps.clear()
                val curr = runBlock()
                if (curr == prev) continue
                prev = curr
                emit(curr)
            }
        } finally {
            obw.dispose()
        }
    }
}

fun Set<Any>.intersects(set: Set<Any>): Boolean {
    return containsAnyOf(set)
}

fun Set<Any>.containsAnyOf(set: Set<Any>): Boolean {
    // Iterates the smaller set and probes the larger, so 3 elements against 100 costs at most 3
    // lookups.
    return if (size < set.size) any { it in set }
    else set.any { it in this }
}
