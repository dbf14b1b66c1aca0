/*
 * Interaction source backed by a shared flow with no replay and sixteen extra buffer slots. When a
 * slow collector lets the buffer fill, the oldest interaction is dropped instead of the emitter
 * suspending, and both emit paths go through that same flow.
 */
package talnolor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.Interaction

class InteractionFlow : MutableInteractionSource {

    private val events = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val interactions: MutableSharedFlow<Interaction> get() = events

    override fun tryEmit(interaction: Interaction): Boolean {
        return interactions.tryEmit(interaction)
    }

    override suspend fun emit(interaction: Interaction) {
        interactions.emit(interaction)
    }
}
