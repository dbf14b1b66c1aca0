package talnolor

import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

/**
 * emits [PressStart] and [PressEnd] to [interactionSource] based on
 * pointer events
 */
class PressInteractionModifier(
    interactionSource: InteractionEmitter
) : Modifier.Node(), PointerInputHandler {

    private var interactionSource = interactionSource

    /**
     * [PressStart] that is currently active (if any).
     */
    private var pressInteraction: PressStart? = null

    /**
     * In the main pass, emits a press start on [ModeConstants.DOWN] and a press end on [ModeConstants.UP].
     */
    override fun onPointerEvent(
        pointerEvent: PointerEventState,
        pass: StagePhase,
        bounds: IntegerSize
    ) {
        // Only the main pass reacts, so each event is handled once rather than once per pass.
        if (pass == StagePhase.Main) {
            when {
                pointerEvent.currentType.isSameMode(ModeConstants.DOWN) ->
                    coroutineScope.launch { awaitPressStart() }
                pointerEvent.currentType.isSameMode(ModeConstants.UP) ->
                    coroutineScope.launch { awaitPressEnd() }
            }
        }
    }

    suspend fun awaitPressStart(){
        // A second down while a press is active emits nothing, so presses never nest.
        if(pressInteraction == null) {
            val press = PressStart()
            interactionSource.emit(press)
            pressInteraction = press
        }
    }

    suspend fun awaitPressEnd(){
        pressInteraction?.let { oldValue ->
            val event = PressEnd(oldValue)
            interactionSource.emit(event)
            pressInteraction = null

        }

    }

    /**
     * Cancel any outstanding [pressInteraction] when pointer input is cancelled.
     */
    override fun onCancelPointerInput() {
        cancelPress()
    }

    override fun onReset() {
        cancelPress()
    }

    fun cancelPress() {
        pressInteraction?.let { pressInteraction ->
            interactionSource.tryEmit(PressEnd(pressInteraction))
            this.pressInteraction = null
        }
    }

    /**
     * Replaces the interaction source, cancelling any active press first.
     */
    fun setInteractionSource(interactionSource: InteractionEmitter) {
        if (this.interactionSource != interactionSource) {
            // The pending end goes to the old source, which received the matching start.
            cancelPress()
            this.interactionSource = interactionSource
        }
    }
}
