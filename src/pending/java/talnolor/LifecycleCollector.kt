/*
 * Handles one sharing command. START collects flow into channel until it ends or is cancelled,
 * STOP_AND_RESET_REPLAY_CACHE resets channel, and other commands do nothing.
 */
package talnolor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand

/**
 * Reacts to sharing commands by collecting [flow] into [channel] or by resetting its replay cache.
 */
class LifecycleCollector<T>(
    val flow: Flow<T>,
    val channel: MutableSharedFlow<T>,
    val value: T
) : suspend (SharingCommand) -> Unit {

    override suspend fun invoke(event: SharingCommand) {
        when (event) {
            SharingCommand.START -> {
                flow.collect(channel)
            }

            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                // When value is NullSentinel the replay cache is emptied; otherwise value is
                // re-emitted with tryEmit so later subscribers see it.
                if (value === NullSentinel) {
                    channel.resetReplayCache()
                } else {
                    channel.tryEmit(value)
                }
            }

            else -> {}
        }
    }
}
