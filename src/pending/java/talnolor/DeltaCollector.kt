/*
 * Implements ul1 by running the drag block through a j14 sink inside a coroutine scope, forwarding
 * every applyDelta value to onDelta.
 */
package talnolor

import kotlinx.coroutines.coroutineScope

class DeltaCollector(
    val onDelta: (Float) -> Unit
) : ul1 {
    private val sink = j14()
    private val listener = object : rl1 {
        override fun applyDelta(delta: Float) {
            onDelta(delta)
        }
    }

    override suspend fun drag(priority: e14, block: suspend rl1.() -> Unit) {
        coroutineScope {
            sink.mutateWith(listener, priority, block)
        }
    }
}
