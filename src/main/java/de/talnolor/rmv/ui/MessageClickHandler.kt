/*
 * Forwards a clicked message to the view's click listener, and does nothing if none is set.
 */
package de.talnolor.rmv.ui

import de.talnolor.data.Message

class MessageClickHandler(private val composeView: RmvMessageComposeView) : (Message) -> Unit {
    override fun invoke(message: Message) {
        composeView.messageClickListener?.invoke(message)
    }
}
