/*
 * A Modifier node that emits interactions into a replaceable MutableInteractionSource and holds at
 * most one j42 value in pendingResult. That value is emitted again wrapped in k42 when the hold
 * ends, when a new hold starts, or when the source changes.
 */
package talnolor

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

class PendingResultNavigator(private var navigator: MutableInteractionSource?) : Modifier.Node() {

    private var pendingResult: j42? = null

    /**
     * Uses tryEmit, which does not suspend, and clears pendingResult even when navigator is null.
     */
    private fun flushPending() {
        navigator?.let { n -> pendingResult?.let { n.tryEmit(k42(it)) } }
        pendingResult = null
    }

    fun dispatchResult(interactionSource: MutableInteractionSource, interaction: Interaction) {
        // while attached the interaction is emitted from the node's scope, otherwise tryEmit is used
        if (isAttached) {
            coroutineScope.launch { interactionSource.emit(interaction) }
        } else {
            interactionSource.tryEmit(interaction)
        }
    }

    fun setResultHold(active: Boolean) {
        val n = navigator ?: return
        if (active) {
            pendingResult?.let {
                dispatchResult(n, k42(it))
                pendingResult = null
            }
            val pause = j42()
            dispatchResult(n, pause)
            pendingResult = pause
        } else {
            pendingResult?.let {
                dispatchResult(n, k42(it))
                pendingResult = null
            }
        }
    }


    /**
     * Flushes to the old source before switching, so a held value is never emitted to the new one.
     */
    fun setNavigator(newNavigator: MutableInteractionSource?) {
        if (navigator != newNavigator) {
            flushPending()
            navigator = newNavigator
        }
    }
}
