/*
 * A sharing strategy that emits a single START when the subscriber count first rises above zero
 * and never emits STOP, so sharing continues after every subscriber leaves.
 */
package talnolor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class LazilyStartedSharing : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        // Local to each collection of the command flow.
        var wasStarted = false
        subscriptionCount.collect {
            // start once on the first subscriber and never stop afterwards
            if (it > 0 && !wasStarted) {
                wasStarted = true
                emit(SharingCommand.START)
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
