/*
 * Draws an RmvMessageComposeView's messages by passing MessageContainer the view's current message
 * list, a style chosen from the view's style value, and small handler objects that read or toggle
 * its expanded flag and forward message clicks.
 */
package de.talnolor.rmv.ui

import androidx.compose.runtime.Composable
import talnolor.MessageContainer
import talnolor.MessageContainerStyle

class ComposeContent(private val composeView: RmvMessageComposeView) {

    @Composable
    operator fun invoke() {
        MessageContainer(
            messages = composeView.messagesState.value,
            expandedState = ExpandedStateReader(composeView),
            style = when (composeView.style.currentValue()) {
                // Values 0 and 3 both give the card style, and any value outside 0 to 3 gives the
                // dotted list.
                0 -> MessageContainerStyle.STYLE_CARD
                1 -> MessageContainerStyle.STYLE_MINIMAL
                2 -> MessageContainerStyle.STYLE_MINIMAL_SHIFTED
                3 -> MessageContainerStyle.STYLE_CARD
                else -> MessageContainerStyle.STYLE_DOTTED_LIST
            },
            messageClicked = MessageClickHandler(composeView),
            expandToggled = ExpandToggleHandler(composeView)
        )
    }

}
