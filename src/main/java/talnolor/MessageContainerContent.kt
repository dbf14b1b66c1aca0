package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.R
import de.talnolor.data.Message

/*
 * The content of the message list view, RmvMessageComposeView.
 */

/** How the message list shows its messages: in a card, plain, plain and indented, or as a dotted list. */
enum class MessageContainerStyle { STYLE_CARD, STYLE_MINIMAL, STYLE_MINIMAL_SHIFTED, STYLE_DOTTED_LIST }

/**
 * The messages of [messages], one row each (a row's head, else its lead); a click hands the message to
 * [messageClicked]. Below them, when the model has expandable messages, a toggle ([expandToggled]) shows how many
 * more there are; while [expandedState] is true those follow the toggle.
 */
@Composable
fun MessageContainer(
    messages: MessageContainerModel,
    expandedState: () -> Boolean,
    style: MessageContainerStyle,
    messageClicked: (Message) -> Unit,
    expandToggled: () -> Unit,
) {
    val rows: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            messages.messageList.forEach { MessageRow(it, style, messageClicked) }
            val more = messages.expandableMessageList
            if (more.isNotEmpty()) {
                TextButton(onClick = expandToggled) {
                    Text(stringResource(R.string.haf_rmv_alt_text_message_collapsed_messages, more.size))
                }
                if (expandedState()) {
                    more.forEach { MessageRow(it, style, messageClicked) }
                }
            }
        }
    }
    if (style == MessageContainerStyle.STYLE_CARD) Card(modifier = Modifier.fillMaxWidth()) { rows() } else rows()
}

@Composable
private fun MessageRow(message: Message, style: MessageContainerStyle, messageClicked: (Message) -> Unit) {
    val text = message.head ?: message.lead ?: ""
    Text(
        text = if (style == MessageContainerStyle.STYLE_DOTTED_LIST) "\u2022 $text" else text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { messageClicked(message) }
            .padding(start = if (style == MessageContainerStyle.STYLE_MINIMAL_SHIFTED) 16.dp else 0.dp, top = 4.dp, bottom = 4.dp),
    )
}
