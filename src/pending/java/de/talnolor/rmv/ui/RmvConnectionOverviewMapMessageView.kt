/*
 * Shows a message overlay on the connection overview map inside a Compose-hosting Android view.
 * setMessages derives four pieces of Compose state from one MessageHolder: the grouped messages to
 * display, whether any message is high priority, the icon drawable and whether the connection is
 * flagged. Content passes them all to MapMessageOverlay and recomposes when any of them changes.
 * Taps are forwarded to onShowAllMessagesClicked.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.Message
import de.talnolor.model.MessageHolder
import de.talnolor.utils.GraphicUtils
import haf.MapMessageOverlay
import haf.MessageContainer
import haf.MessageGroup
import haf.collectMessages
import haf.convert
import haf.createCollector
import haf.iconName
import haf.isFlagged
import kotlin.random.Random

class RmvConnectionOverviewMapMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var onShowAllMessagesClicked: (() -> Unit)? = null

    private val messages = mutableStateOf<MessageGroup?>(null)
    private val hasHighPriorityMessage = mutableStateOf(false)
    /**
     * Defaults to the blue warning drawable, which setMessages also falls back to when no icon
     * resolves.
     */
    private val iconResId = mutableIntStateOf(R.drawable.haf_rmv_msg_warning_blue)
    private val isConnectionFlagged = mutableStateOf(false)

    @Composable
    override fun Content() {
        MessageContainer {
            messages.value?.let {
                MapMessageOverlay(
                    messages = it,
                    hasHighPriorityMessage = hasHighPriorityMessage.value,
                    iconRes = iconResId.intValue,
                    isConnectionFlagged = isConnectionFlagged.value
                ) {
                    onShowAllMessagesClicked?.invoke()
                }
            }
        }
    }

    fun setMessages(messageHolder: MessageHolder?) {
        // Only a Connection can be flagged; any other holder, or null, yields false.
        isConnectionFlagged.value = messageHolder is Connection && isFlagged(messageHolder)

        messages.value = messageHolder?.let {
            // A null holder leaves messages null, so Content shows only the empty container.
            convert(it, createCollector(context, "ConnectionDetailsHeader"))
        }

        val collector = createCollector(context, "RmvConnectionAllMessages")
        // A missing collector yields an empty list, which makes hasHighPriorityMessage false.
        val connectionMessages = collector?.let { collectMessages(it, messageHolder) } ?: emptyList()
        // The range is 6 to 70 inclusive: priority 70 counts as high, while 71 and 5 do not.
        hasHighPriorityMessage.value = connectionMessages.any { it.priority in 6..<71 }

        val displayIconName = iconName(
            collector?.let { collectMessages(it, messageHolder) } ?: emptyList(),
            context,
        )

        // Icon names are looked up with a haf_ prefix; 0 means there was no name or no matching
        // drawable.
        val iconResourceId: Int = if (displayIconName != null) GraphicUtils.getIconResIdByName(
            context,
            "haf_$displayIconName",
            0
        ) else 0
        iconResId.intValue =
            if (iconResourceId != 0) iconResourceId else R.drawable.haf_rmv_msg_warning_blue
    }

    init {
        // Sample content for the layout editor preview
        if (isInEditMode) {
            val random = Random.Default
            messages.value = MessageGroup(
                listOf(
                    Message.Builder().setId(random.nextInt().toString())
                        .setHead("Fahrt fällt aus in Frankfurt (Main) Konstabler Wache")
                        .setIconName("rmv_msg_warning_red").build()
                ),
                2
            )

            // Set so the preview also shows the overlay in its high-priority state.
            hasHighPriorityMessage.value = true
        }
    }
}
