/*
 * Compose modifier node that hands key events to two replaceable callbacks, each returning true to
 * consume the event; a null callback consumes nothing.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

class KeyEventListenerImpl(
    private var keyDownListener: ((KeyEvent) -> Boolean)?,
    private var keyUpListener: ((KeyEvent) -> Boolean)?
) : Modifier.Node(), KeyInputModifierNode {

    fun setKeyDownListener(listener: ((KeyEvent) -> Boolean)?) {
        this.keyDownListener = listener
    }

    fun setKeyUpListener(listener: ((KeyEvent) -> Boolean)?) {
        this.keyUpListener = listener
    }

    /**
     * Receives every event of the regular key pass, down and up alike, with no filtering by event
     * type.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        return keyDownListener?.invoke(event) ?: false
    }

    /**
     * The pre-key pass runs before the focused child sees the event, so keyUpListener can consume
     * it first.
     */
    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        return keyUpListener?.invoke(event) ?: false
    }
}
